package app.collect;

import java.util.Iterator;

/**
 * Walks the nodes from a start to an expected end; a node removed meanwhile is stepped past (see
 * {@link #onRemove}), so the walk survives removals.
 */
public abstract class EntryIterator implements Iterator, SupportRemoveListener {

    public Node expectedEnd;
    public Node next;

    public EntryIterator(Node start, Node expectedEnd) {
        this.expectedEnd = expectedEnd;
        this.next = start;
    }

    public abstract Node forward(Node node);

    public abstract Node backward(Node node);

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        Node result = next;
        next = nextNode();
        return result;
    }

    @Override
    public void onRemove(Node node) {
        // Removing the end node while standing on it ends the walk at once.
        if (expectedEnd == node && node == next) {
            next = null;
            expectedEnd = null;
        }
        // If the end node goes, the walk now ends one step earlier, at its backward neighbour.
        if (expectedEnd == node) {
            expectedEnd = backward(expectedEnd);
        }
        // Runs before the node is unlinked, so its forward link still leads on.
        if (next == node) {
            next = nextNode();
        }
    }

    private Node nextNode() {
        // The end node itself is still returned once; the walk stops after it.
        if (next == expectedEnd || expectedEnd == null) {
            return null;
        }
        return forward(next);
    }
}
