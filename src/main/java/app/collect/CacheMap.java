/*
 * IterableMap that also indexes nodes by key in a HashMap, making find a hash lookup instead of a
 * list walk; put and remove keep index and links in step.
 */
package app.collect;

import java.util.HashMap;

public final class CacheMap extends IterableMap {

    public final HashMap entries = new HashMap();

    @Override
    public final Node find(Object obj) {
        return (Node) this.entries.get(obj);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        Node find = find(obj);
        if (find != null) {
            return find.value;
        }
        Node node = new Node(obj, obj2);
        this.size++;
        Node node2 = this.tail;
        if (node2 == null) {
            this.head = node;
        } else {
            node2.next = node;
            node.prev = node2;
        }
        this.tail = node;
        this.entries.put(obj, node);
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Object remove = super.remove(obj);
        // Must follow super.remove, whose find reads this index; dropping the key first would
        // leave the node linked.
        this.entries.remove(obj);
        return remove;
    }
}
