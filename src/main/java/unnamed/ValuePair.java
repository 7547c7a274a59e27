/*
 * Holds a LeftValue and a RightValue fixed at construction. Either may be null and is returned
 * exactly as stored.
 */
package unnamed;

public final class ValuePair {

    private final LeftValue left;
    private final RightValue right;


    public ValuePair(LeftValue left, RightValue right) {
        this.left = left;
        this.right = right;
    }


    public RightValue getRight() {
        return this.right;
    }

    public LeftValue getLeft() {
        return this.left;
    }
}
