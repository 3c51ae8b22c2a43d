package app.collect;

/** Told of a node before the map unlinks it, so that an iterator standing on it can move on. */
public interface SupportRemoveListener {

    /**
     * Called while the node's links are intact, so forward and backward still resolve from it.
     */
    void onRemove(Node node);
}
