package app.collect;

/** Kind 0 walks the map from its head towards its tail; any other kind walks it backwards. */
public final class NodeIterator extends EntryIterator {

    public final int kind;

    public NodeIterator(Node start, Node expectedEnd, int kind) {
        super(start, expectedEnd);
        this.kind = kind;
    }

    @Override
    public Node forward(Node node) {
        // Kind 0 follows next links; backward is always the opposite link of forward.
        return kind == 0 ? node.next : node.prev;
    }

    @Override
    public Node backward(Node node) {
        return kind == 0 ? node.prev : node.next;
    }
}
