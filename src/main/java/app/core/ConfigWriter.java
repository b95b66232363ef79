/*
 * Writes a CacheSettings message into a report. writeTo starts from a fresh settings builder,
 * applies this writer's enabled flag and level, builds the message and stores it on the report
 * builder.
 */
package app.core;

public final class ConfigWriter implements ReportWriter {

    public final boolean enabled;

    public final int level;

    public ConfigWriter(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }

    @Override
    public final void writeTo(final ReportBuilder buff) {
        int settingsVersion = CacheConfig.settingsVersion;
        final MessageBuilder common = CacheSettings.newBuilder();
        boolean current = ((CacheSettings) common.instance).isEnabled();
        boolean enabled = this.enabled;
        // Enabled is written only when it differs from the fresh builder's value, while level is
        // always written.
        if (current != enabled) {
            common.ensureMutable();
            CacheSettings.setEnabled((CacheSettings) common.instance, enabled);
        }
        int level = this.level;
        // Each static setter changes the builder's instance in place, so ensureMutable has to run
        // before it.
        common.ensureMutable();
        CacheSettings.setLevel((CacheSettings) common.instance, level);
        CacheSettings settings = (CacheSettings) common.build();
        buff.ensureMutable();
        Report.setSettings(buff.instance, settings);
    }
}
