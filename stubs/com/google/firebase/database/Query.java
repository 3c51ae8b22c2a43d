/*
 * Each ordering or bound call returns a new Query, and every listener is registered with the
 * in-process MemoryDatabase rather than a server. currentChildren then filters a deep copy of the
 * stored node by the query's order and bounds.
 */
package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): a view of a location's children, ordered by
// a child's value and bounded, that listeners attach to.

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final DatabaseReference ref;
    final String orderChild;
    final Object start;
    final boolean startExclusive;
    final Object end;
    final int limitLast;

    Query(DatabaseReference ref, String orderChild, Object start, boolean startExclusive, Object end, int limitLast) {
        this.ref = ref == null ? (DatabaseReference) this : ref;
        this.orderChild = orderChild;
        this.start = start;
        this.startExclusive = startExclusive;
        this.end = end;
        this.limitLast = limitLast;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * A second orderBy call or a repeated start bound silently replaces the earlier one here,
     * where the Firebase client throws on both.
     */
    public Query orderByChild(String path) {
        return new Query(ref, path, start, startExclusive, end, limitLast);
    }

    public Query orderByKey() {
        return new Query(ref, null, start, startExclusive, end, limitLast);
    }

    public Query startAt(String value) {
        return new Query(ref, orderChild, value, false, end, limitLast);
    }

    public Query startAt(double value) {
        return new Query(ref, orderChild, value, false, end, limitLast);
    }

    public Query startAfter(double value) {
        return new Query(ref, orderChild, value, true, end, limitLast);
    }

    public Query endAt(double value) {
        return new Query(ref, orderChild, start, startExclusive, value, limitLast);
    }

    /**
     * A limit of 0 or less just means no limit in this stub, whereas the Firebase client rejects a
     * limit that is not positive.
     */
    public Query limitToLast(int limit) {
        return new Query(ref, orderChild, start, startExclusive, end, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MemoryDatabase.INSTANCE.add(new MemoryDatabase.Registration(this, listener, null, true));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryDatabase.INSTANCE.add(new MemoryDatabase.Registration(this, listener, null, false));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        MemoryDatabase.INSTANCE.add(new MemoryDatabase.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryDatabase.INSTANCE.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        MemoryDatabase.INSTANCE.remove(listener);
    }

    boolean isFiltered() {
        return orderChild != null || start != null || end != null || limitLast > 0;
    }

    /** The location's children that pass this query, in its order (a leaf is kept under the key ""). */
    @SuppressWarnings("unchecked")
    Map<String, Object> currentChildren() {
        Object node = ValueMapper.deepCopy(MemoryDatabase.INSTANCE.get(ref.path));
        Map<String, Object> out = new LinkedHashMap<>();
        if (node == null) return out;
        if (!(node instanceof Map)) {
            out.put("", node);
            return out;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderChild != null) {
            // Ties keep their stored order rather than falling back to key order. A child whose
            // ordered value is itself an object ranks with missing values, first, where Firebase
            // puts objects last. With orderByKey nothing is sorted at all.
            entries.sort((a, b) -> compare(orderValue(a.getValue()), orderValue(b.getValue())));
        }
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            Object v = orderChild == null ? e.getKey() : orderValue(e.getValue());
            if (start != null) {
                int c = compare(v, start);
                if (c < 0 || (c == 0 && startExclusive)) continue;
            }
            if (end != null && compare(v, end) > 0) continue;
            kept.add(e);
        }
        int from = limitLast > 0 ? Math.max(0, kept.size() - limitLast) : 0;
        for (Map.Entry<String, Object> e : kept.subList(from, kept.size())) out.put(e.getKey(), e.getValue());
        return out;
    }

    Object filteredValue(Map<String, Object> children) {
        if (children.isEmpty()) return null;
        if (children.size() == 1 && children.containsKey("")) return children.get("");
        return children;
    }

    private Object orderValue(Object node) {
        Object v = node;
        for (String part : orderChild.split("/")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v instanceof Map ? null : v;
    }

    /** Firebase's order: missing, false, true, numbers, strings. */
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return ((Boolean) v) ? 2 : 1;
        if (v instanceof Number) return 3;
        return 4;
    }
}
