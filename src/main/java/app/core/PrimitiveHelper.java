/*
 * Singleton bridge to the shared WrapperRegistry. It reports the registry's primitive class and
 * fetches a primitive for a key and class. It also wraps a primitive collection with the
 * registered WrappedPrimitive wrapper, after checking that the input types match.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class PrimitiveHelper extends androidx.fragment.app.r_2 {
    public static final PrimitiveHelper INSTANCE = new PrimitiveHelper();

    public final Class getWrapperClass() {
        int version = PrimitiveRegistry.version;
        Class clazz = null;
        try {
            // A GeneralSecurityException from the registry makes this method return null instead
            // of throwing.
            clazz = WrapperRegistry.shared.primitiveClass();
        } catch (GeneralSecurityException unused) {
        }
        return clazz;
    }

    public final Object wrapWithClass(androidx.activity.i_2 key, Class clazz) throws GeneralSecurityException {
        WrapperRegistry wrapper = WrapperRegistry.shared;
        return wrapper.getPrimitive(key, clazz);
    }

    public final Object wrapPrimitives(app.client.PrimitiveCollection primitives) throws GeneralSecurityException {
        int version = PrimitiveRegistry.version;
        // The wrapper map is read through registryRef on each call.
        WrapperMap registry = (WrapperMap) WrapperRegistry.shared.registryRef.get();
        if (registry.wrappers.containsKey(WrappedPrimitive.class)) {
            WrapperEntry wrapper = (WrapperEntry) registry.wrappers.get(WrappedPrimitive.class);
            // The collection's primitive class must equal the wrapper's input class; otherwise
            // wrapping is refused with a GeneralSecurityException.
            if (!((Class) primitives.primitiveClass).equals(wrapper.inputPrimitiveClass())
                    || !wrapper.inputPrimitiveClass().equals((Class) primitives.primitiveClass)) {
                throw new GeneralSecurityException(
                        "Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet");
            }
            return wrapper.wrap(primitives);
        }
        // Reached when no wrapper is registered for WrappedPrimitive.
        throw new GeneralSecurityException("No wrapper found for ".concat(WrappedPrimitive.class.toString()));
    }
}
