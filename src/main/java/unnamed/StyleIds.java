/*
 * One public, non-final static int with a fixed starting value; any code may reassign it.
 */
package unnamed;

public abstract class StyleIds {
    public static int appStyleId = 2132018264;
}
