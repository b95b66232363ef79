/*
 * Builds one value on demand, choosing what to build from the disc number fixed at construction.
 * Some cases cast the source itself, and others cast the value that source.get() returns. Each
 * case then wraps the result, and some pair it with an executor from ExecutorPool. A source of the
 * wrong type for its disc fails with ClassCastException.
 */
package app.core;

import android.os.Bundle;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ProviderFactory2 implements ValueFactory {
    /**
     * Selects the get() branch. Values 0 to 6 have their own case, and every other value, such as
     * the 7 used for extras, takes the default branch.
     */
    public final int disc;
    public final ValueSource source;

    public ProviderFactory2(Object unused, ValueSource a, int disc) {
        this.disc = disc;
        this.source = a;
    }

    public ProviderFactory2(ValueSource a, int disc) {
        this.disc = disc;
        this.source = a;
    }

    public ProviderFactory2(ValueSource a, ValueSource b, int disc) {
        this.disc = disc;
        this.source = a;
    }

    @Override
    public final Object get() {
        switch (disc) {
            case 0: {
                TypeInfo info = ((TypeUtils) source).get();
                return new TypeInfoHolder(info);
            }
            case 1: {
                Map dataProducers = ((MapProvider) source).get();
                return new ProducerMap(dataProducers);
            }
            case 2: {
                SensorSource sensors = (SensorSource) source.get();
                return new ExecutorBinding(sensors, ExecutorPool.defaultExecutor);
            }
            case 3: {
                SupplierSource supplier = (SupplierSource) source.get();
                PoolExecutor mainExecutor = ExecutorPool.mainExecutor;
                // Cases 3 and 6 use the main executor and check that it is non-null first, whereas
                // cases 2 and 5 take the default executor without a check.
                app.common.Checks.notNull(mainExecutor);
                ExecutorBinding binding = new ExecutorBinding(supplier, mainExecutor);
                int listSize = WrappedList.DEFAULT_SIZE;
                return new BindingSet(binding);
            }
            case 4: {
                Set set = ((SetProvider) source).get();
                return new SetHolder(set);
            }
            case 5: {
                FutureSource futureSupplier = (FutureSource) source.get();
                PoolExecutor defaultExecutor = ExecutorPool.defaultExecutor;
                // Case 5 returns a one-element Set holding the binding, rather than the binding
                // itself.
                Set set = Collections.singleton(new ExecutorBinding(futureSupplier, defaultExecutor));
                app.common.Checks.notNull(set);
                return set;
            }
            case 6: {
                SupplierGroup suppliers = (SupplierGroup) source.get();
                PoolExecutor mainExecutor = ExecutorPool.mainExecutor;
                app.common.Checks.notNull(mainExecutor);
                return new ExecutorBinding(suppliers, mainExecutor);
            }
            default: {
                // Reads the extras Bundle straight from the source's options field instead of
                // calling get().
                Bundle extras = ((ExtrasSource) source).options.extras;
                return new ExtrasHolder(extras);
            }
        }
    }
}
