/*
 * Holds a header and an item array as given. getItems returns the same array, so writes to it are
 * shared with every holder.
 */
package unnamed;

public class ModelWithItems {
    private final HeaderData header;
    private final ItemData[] items;

    public ModelWithItems(HeaderData header, ItemData[] items) {
        this.header = header;
        this.items = items;
    }

    public final HeaderData getHeader() {
        return this.header;
    }

    public final ItemData[] getItems() {
        return this.items;
    }
}
