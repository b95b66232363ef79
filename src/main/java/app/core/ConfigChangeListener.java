/*
 * Runs a ListenerTask on the owner's executor for each message, but only when
 * ConfigHandler.accepts approves the owner and map.
 */
package app.core;

import java.util.Map;

public final class ConfigChangeListener implements MessageHandler {
    public final ConfigHandler owner;

    public ConfigChangeListener(ConfigHandler owner) {
        this.owner = owner;
    }
    @Override
    public final void onMessage(Object a, Map map) {
        if (!ConfigHandler.accepts(owner, map)) return;
        owner.executor.execute(new app.tasks.ListenerTask(this, 9));
    }
}
