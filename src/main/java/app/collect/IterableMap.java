/*
 * Insertion-ordered map kept as a doubly linked list of Nodes from head to tail, with size
 * counting linked nodes. put appends at tail, and remove unlinks a node after telling every
 * registered iterator, so iterators can step past it. equals, hashCode and toString walk via
 * iterator(), so each call registers one more iterator.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class IterableMap implements Iterable {

    /**
     * Weak keys let iterators nobody references drop out; the stored values are never read.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public Node head;
    public int size = 0;
    public Node tail;

    /**
     * Linear search calling equals on each stored key; returns null when absent.
     */
    public Node find(Object obj) {
        Node node = this.head;
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    /**
     * An existing key keeps its value: that value is returned and nothing changes; a new key is
     * appended at tail and null returned.
     */
    public Object put(Object obj, Object obj2) {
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
        return null;
    }

    public Object remove(Object obj) {
        Node find = find(obj);
        if (find == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        // Listeners are told before the node is unlinked, while its prev and next still point at
        // its neighbours.
        if (!weakHashMap.isEmpty()) {
            for (SupportRemoveListener onRemove : (Set<SupportRemoveListener>) weakHashMap.keySet()) {
                onRemove.onRemove(find);
            }
        }
        Node node = find.prev;
        Node node2 = find.next;
        // Removing B from A, B, C links A to C both ways; with no prev the head moves to next, and
        // with no next the tail moves back to prev.
        if (node != null) {
            node.next = node2;
        } else {
            this.head = node2;
        }
        Node node3 = find.next;
        if (node3 != null) {
            node3.prev = node;
        } else {
            this.tail = node;
        }
        find.next = null;
        find.prev = null;
        return find.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableMap)) {
            return false;
        }
        IterableMap iterableMap = (IterableMap) obj;
        if (this.size != iterableMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = iterableMap.iterator();
        while (it.hasNext()) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return false;
            }
            EntryIterator entryIterator2 = (EntryIterator) it2;
            if (!entryIterator2.hasNext()) {
                return false;
            }
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object next = entryIterator2.next();
            // Entries match when both are null or the first equals the second; order counts, so
            // the same entries in another order are unequal.
            if ((entry != null || next == null) && (entry == null || entry.equals(next))) {
            } else {
                return false;
            }
        }
        return !((EntryIterator) it).hasNext() && !((EntryIterator) it2).hasNext();
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return i;
            }
            // Summing entry hashes makes the result independent of order.
            i += ((Map.Entry) entryIterator.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        this.iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (entryIterator.hasNext()) {
                sb.append(((Map.Entry) entryIterator.next()).toString());
                if (entryIterator.hasNext()) {
                    sb.append(", ");
                }
            } else {
                sb.append("]");
                return sb.toString();
            }
        }
    }
}
