package unnamed;

import java.util.LinkedHashMap;

/**
 * Process-wide registry keyed by entry key. Insertion order is kept and every access holds LOCK.
 */
public abstract class NamedRegistry {
    private static final Object LOCK = new Object();
    private static final LinkedHashMap<String, SettingsEntry> registry = new LinkedHashMap<>();

    public static final void register(SettingsEntry settings) {
        // Null entries and keys that are blank after trimming are ignored without any error. A
        // duplicate key overwrites the earlier entry.
        if (!(settings == null || settings.getKey().trim().isEmpty())) {
            synchronized (LOCK) {
                registry.put(settings.getKey(), settings);
                return;
            }
        }
    }

    /**
     * After this call the given entry is the only one left. An invalid entry leaves the registry
     * untouched.
     */
    public static final void replace(SettingsEntry settings) {
        if (!(settings == null || settings.getKey().trim().isEmpty())) {
            synchronized (LOCK) {
                registry.clear();
                registry.put(settings.getKey(), settings);
                return;
            }
        }
    }

    public static final void clear() {
        synchronized (LOCK) {
            registry.clear();
            return;
        }
    }

    public static final int size() {
        synchronized (LOCK) {
            int n = registry.size();
            return n;
        }
    }

    public static final String[] keys() {
        synchronized (LOCK) {
            // Returns a snapshot copy, so later changes do not show up in the array.
            return registry.keySet().toArray(new String[0]);
        }
    }

    public static final boolean contains(String string2) {
        if (string2 == null) {
            return false;
        }
        Object object = LOCK;
        synchronized (object) {
            boolean bl = registry.containsKey(string2);
            return bl;
        }
    }

    public static final void remove(String string2) {
        if (string2 == null) {
            return;
        }
        Object object = LOCK;
        synchronized (object) {
            registry.remove(string2);
            return;
        }
    }
}
