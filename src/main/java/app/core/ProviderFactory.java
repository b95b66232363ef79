/*
 * Assembles a new ProvidedComponents on each get from six providers. The keyset, config and
 * context providers are asked through get(). The primitive, clock and registry providers are cast
 * to their module types and read directly, so any other ValueProvider passed there fails with
 * ClassCastException.
 */
package app.core;

public final class ProviderFactory implements ValueFactory {
    public final ValueProvider keysetProvider;
    public final ValueProvider primitiveProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider registryProvider;
    public final ValueProvider configProvider;
    public final ValueProvider contextProvider;

    public ProviderFactory(ValueProvider keysetProvider, ValueProvider primitiveProvider, ValueProvider clockProvider,
            ValueProvider registryProvider, ValueProvider configProvider, ValueProvider contextProvider) {
        this.keysetProvider = keysetProvider;
        this.primitiveProvider = primitiveProvider;
        this.clockProvider = clockProvider;
        this.registryProvider = registryProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ProvidedComponents((KeysetComponent) keysetProvider.get(), ((PrimitiveModule) primitiveProvider).provide(),
                ((ClockModule) clockProvider).clock, ((RegistryModule) registryProvider).registry,
                (ConfigComponent) configProvider.get(), (ContextComponent) contextProvider.get());
    }
}
