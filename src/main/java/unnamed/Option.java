/*
 * A named option made of a key, an optional argument and an updater. update passes the key's
 * bytes, a value and a MessageDigest to the updater. Equality, hash and toString use only the key,
 * so options with the same key but different args compare equal. The default updater does nothing.
 */
package unnamed;

import java.security.MessageDigest;

public final class Option {
    private static final OptionUpdater DEFAULT_UPDATER = new OptionUpdater(){

        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    private final String key;
    private final Object arg;
    private final OptionUpdater updater;
    private volatile byte[] keyBytes;

    private Option(String key, Object arg, OptionUpdater updater) {
        // The key and updater are passed through the Preconditions checks before they are stored.
        this.key = Preconditions.checkNotEmpty(key);
        this.arg = arg;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static Option of(String key, Object arg, OptionUpdater updater) {
        return new Option(key, arg, updater);
    }

    private static OptionUpdater defaultUpdater() {
        return DEFAULT_UPDATER;
    }

    private byte[] keyBytes() {
        // Computes the key's bytes lazily, once per instance in the common case. Two threads may
        // each compute and store the array, but both arrays come from the same key and charset.
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(CacheKey.CHARSET);
        }
        return this.keyBytes;
    }

    public static Option withKey(String key) {
        return new Option(key, null, Option.defaultUpdater());
    }

    /**
     * Uses the no-op default updater, so update on this option leaves the digest unchanged.
     */
    public static Option withKeyAndArg(String key, Object arg) {
        return new Option(key, arg, Option.defaultUpdater());
    }

    public Object getArg() {
        return this.arg;
    }

    public boolean equals(Object object) {
        if (object instanceof Option) {
            return this.key.equals(((Option) object).key);
        }
        return false;
    }

    public void update(Object value, MessageDigest messageDigest) {
        this.updater.update(this.keyBytes(), value, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Option{key='");
        stringBuilder.append(this.key);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public static interface OptionUpdater {
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

}
