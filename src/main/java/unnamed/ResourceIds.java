/*
 * Four public, non-final static ints with fixed starting values; any code may reassign them.
 */
package unnamed;

public abstract class ResourceIds {
    public static int lightColorId = 2131100834;
    public static int darkColorId = 2131100835;
    public static int accentColorId = 2131100838;
    public static int dividerColorId = 2131100839;
}
