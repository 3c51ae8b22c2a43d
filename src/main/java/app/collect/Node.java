package app.collect;

import java.util.Map;

/** One entry of an {@link IterableMap}: its key and value and its links to the neighbours. */
public class Node implements Map.Entry {

    public final Object key;
    public final Object value;
    public Node next;
    public Node prev;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /** Values are replaced through the map only. */
    @Override
    public Object setValue(Object value) {
        // Always throws, whatever value is given.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Node)) {
            return false;
        }
        Node node = (Node) obj;
        // Entries compare by key and value only, never by links. A null key or value throws
        // NullPointerException here.
        return key.equals(node.key) && value.equals(node.value);
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, consistent with equals; a null key or value throws.
        return key.hashCode() ^ value.hashCode();
    }
}
