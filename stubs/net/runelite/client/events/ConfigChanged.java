package net.runelite.client.events;

// Stand-in: posted when a config value is set.
public class ConfigChanged {
    /**
     * No getters here; RuneLite's event exposes group, key and new value.
     */
    private final String group;
    private final String key;
    private final String newValue;

    public ConfigChanged(String group, String key, String newValue) {
        this.group = group;
        this.key = key;
        this.newValue = newValue;
    }
}
