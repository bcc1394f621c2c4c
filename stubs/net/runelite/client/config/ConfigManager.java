package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

// Stand-in for the client's config manager: keeps the values set, in memory.
public class ConfigManager {
    private final EventBus eventBus;
    private final Map<String, String> values = new HashMap<>();

    public ConfigManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    // Each item answers with the value set for it, converted to its type, or else with its default
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
        }));
    }

    public void setConfiguration(String group, String key, String value) {
        values.put(group + "." + key, value);
        eventBus.post(new ConfigChanged(group, key, value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type) {
        if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        if (type == int.class) {
            return Integer.parseInt(value);
        }
        // Any other return type gets the raw string, whereas RuneLite's config manager also
        // converts types such as long, double and Color.
        return type.isEnum() ? Enum.valueOf((Class) type, value) : value;
    }
}
