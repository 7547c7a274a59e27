package unnamed;

import java.security.MessageDigest;

/**
 * Named option. Equality and hashCode use the key only, so the arg and updater are ignored.
 */
public final class Option {
    /**
     * Default updater writes nothing to the digest, so options created with it add nothing to a
     * cache key.
     */
    private static final OptionUpdater DEFAULT_UPDATER = new OptionUpdater(){

        @Override
        public void update(byte[] arrby, Object object, MessageDigest messageDigest) {
        }
    };
    private final String key;
    private final Object arg;
    private final OptionUpdater updater;
    private volatile byte[] keyBytes;

    private Option(String string2, Object object, OptionUpdater optionUpdater) {
        // The key must not be empty and the updater must not be null, both checked by
        // Preconditions.
        this.key = Preconditions.checkNotEmpty(string2);
        this.arg = object;
        this.updater = (OptionUpdater) Preconditions.checkNotNull(optionUpdater);
    }

    public static Option of(String string2, Object object, OptionUpdater optionUpdater) {
        return new Option(string2, object, optionUpdater);
    }

    private static OptionUpdater defaultUpdater() {
        return DEFAULT_UPDATER;
    }

    private byte[] keyBytes() {
        // Lazy and unsynchronised. Concurrent callers may encode the key twice, but they get equal
        // bytes either way.
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(CacheKey.CHARSET);
        }
        return this.keyBytes;
    }

    public static Option withKey(String string2) {
        return new Option(string2, null, Option.defaultUpdater());
    }

    public static Option withKeyAndArg(String string2, Object object) {
        return new Option(string2, object, Option.defaultUpdater());
    }

    public Object getArg() {
        return this.arg;
    }

    public boolean equals(Object object) {
        boolean bl;
        if (object instanceof Option) {
            object = (Option)object;
            bl = this.key.equals(((Option)object).key);
        } else {
            bl = false;
        }
        return bl;
    }

    /**
     * Passes the encoded key and the given value to the updater.
     */
    public void update(Object object, MessageDigest messageDigest) {
        this.updater.update(this.keyBytes(), object, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        String string2;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Option{key='");
        stringBuilder.append(this.key);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return string2 = stringBuilder.toString();
    }

    /**
     * Writes an option's key bytes and value into a digest.
     */
    public static interface OptionUpdater {
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

}
