package unnamed;

import java.util.LinkedHashMap;

/**
 * Keeps a process-wide map of SettingsEntry objects by key, in insertion order. Every read and
 * write holds the single LOCK.
 */
public abstract class NamedRegistry {
    private static final Object LOCK = new Object();
    private static final LinkedHashMap<String, SettingsEntry> registry = new LinkedHashMap<>();

    public static final void register(SettingsEntry settings) {
        // A null entry or a key that is blank after trim is ignored. The key is stored untrimmed,
        // so " a" and "a" are distinct. Re-registering a key replaces its value but keeps its
        // original position.
        if (!(settings == null || settings.getKey().trim().isEmpty())) {
            synchronized (LOCK) {
                registry.put(settings.getKey(), settings);
            }
        }
    }

    public static final void replace(SettingsEntry settings) {
        if (!(settings == null || settings.getKey().trim().isEmpty())) {
            synchronized (LOCK) {
                // Clear and put happen under one lock, so no reader sees the map empty between
                // them. Afterwards it holds exactly this entry.
                registry.clear();
                registry.put(settings.getKey(), settings);
            }
        }
    }

    public static final void clear() {
        synchronized (LOCK) {
            registry.clear();
        }
    }

    public static final int size() {
        synchronized (LOCK) {
            return registry.size();
        }
    }

    public static final String[] keys() {
        synchronized (LOCK) {
            // Returns a new array snapshot of the keys in insertion order. Later changes to the
            // map do not alter it.
            return registry.keySet().toArray(new String[0]);
        }
    }

    public static final boolean contains(String key) {
        if (key == null) {
            return false;
        }
        synchronized (LOCK) {
            return registry.containsKey(key);
        }
    }

    public static final void remove(String key) {
        if (key == null) {
            return;
        }
        synchronized (LOCK) {
            registry.remove(key);
        }
    }
}
