/*
 * Builds one shared set of three components eagerly in a static initializer when the class loads.
 * The tertiary component is the flag reader used elsewhere to read feature switches, timeouts and
 * limits.
 */
package app.ads;

import app.internal.FlagReader;
import app.internal.PrimaryComponent;
import app.internal.SecondaryComponent;

public final class AdSingletons {
    public final PrimaryComponent primaryComponent;
    public final SecondaryComponent secondaryComponent;
    /**
     * Flag reader queried with get(flag); callers cast the result to Boolean, Integer or Long to
     * match the flag.
     */
    public final FlagReader tertiaryComponent;
    public static final AdSingletons instance;

    public AdSingletons() {
        PrimaryComponent primary = new PrimaryComponent();
        SecondaryComponent secondary = new SecondaryComponent();
        FlagReader flagReader = new FlagReader();
        this.primaryComponent = primary;
        this.secondaryComponent = secondary;
        this.tertiaryComponent = flagReader;
    }

    static {
        AdSingletons created = new AdSingletons();
        instance = created;
    }
}
