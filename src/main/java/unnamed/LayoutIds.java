/*
 * Two public, non-final static ints with fixed starting values; any code may reassign them.
 */
package unnamed;

public abstract class LayoutIds {
    public static int mainLayoutId = 2131558721;
    public static int itemLayoutId = 2131558722;
}
