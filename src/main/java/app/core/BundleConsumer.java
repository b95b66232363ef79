package app.core;

import android.os.Bundle;

public final class BundleConsumer implements ResultConsumer {
    @Override
    public final void onReceive(Object object) {
        // Only the type of the argument is checked; the bundle itself is not used.
        Bundle bundle = (Bundle) object;
    }
}
