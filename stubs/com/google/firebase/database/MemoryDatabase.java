/*
 * Nothing is stored or sent anywhere: the tree lives only in this process's memory and starts
 * empty on each run, while Firebase syncs with its server.
 */
package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): the in-memory tree shared by every
// FirebaseDatabase instance of the process, with its listeners. Values are kept as nested
// LinkedHashMaps whose leaves are String, Long, Double or Boolean.

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemoryDatabase {
    static final MemoryDatabase INSTANCE = new MemoryDatabase();

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Registration> registrations = new ArrayList<>();
    private Handler handler;
    private long lastPushTime;
    private int pushCounter;

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        Map<String, Object> lastChildren;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    /**
     * Keys are "-", 13 digits of milliseconds and a 4-digit counter for keys made in the same
     * millisecond, with no random part; Firebase push keys are 20 characters from its own
     * 64-character alphabet and include random characters.
     */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) pushCounter++; else { pushCounter = 0; lastPushTime = now; }
        return String.format("-%013d%04d", now, pushCounter);
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
            if (node == null) return null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        synchronized (this) {
            Object converted = ValueMapper.toTree(value);
            if (path.isEmpty()) {
                root.clear();
                if (converted instanceof Map) root.putAll((Map<String, Object>) converted);
            } else {
                Map<String, Object> parent = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    Object next = parent.get(path.get(i));
                    if (!(next instanceof Map)) {
                        if (converted == null) { parent = null; break; }
                        next = new LinkedHashMap<String, Object>();
                        parent.put(path.get(i), next);
                    }
                    parent = (Map<String, Object>) next;
                }
                if (parent != null) {
                    String last = path.get(path.size() - 1);
                    if (converted == null) parent.remove(last); else parent.put(last, converted);
                }
                prune(root);
            }
        }
        dispatchAll();
    }

    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> map) {
        map.values().removeIf(v -> v instanceof Map && prune((Map<String, Object>) v));
        return map.isEmpty();
    }

    void add(Registration registration) {
        Map<String, Object> now;
        synchronized (this) {
            registrations.add(registration);
            now = registration.query.currentChildren();
        }
        post(() -> fire(registration, now, true));
    }

    synchronized void remove(Object listener) {
        registrations.removeIf(r -> r.valueListener == listener || r.childListener == listener);
    }

    /** Each listener gets the data as this write left it, in the order of the writes. */
    private void dispatchAll() {
        List<Registration> copy;
        List<Map<String, Object>> states = new ArrayList<>();
        synchronized (this) {
            copy = new ArrayList<>(registrations);
            for (Registration r : copy) states.add(r.query.currentChildren());
        }
        post(() -> {
            for (int i = 0; i < copy.size(); i++) fire(copy.get(i), states.get(i), false);
        });
    }

    /**
     * onChildMoved is never called here, while Firebase calls it when a child's place in an
     * ordered query changes.
     */
    private void fire(Registration r, Map<String, Object> now, boolean initial) {
        synchronized (this) {
            if (!registrations.contains(r)) return;
        }
        if (r.valueListener != null) {
            boolean changed = initial || r.lastChildren == null || !r.lastChildren.equals(now);
            Object previous = r.lastChildren;
            r.lastChildren = now;
            if (!changed && previous != null) return;
            if (r.once) remove(r.valueListener);
            r.valueListener.onDataChange(new DataSnapshot(r.query.ref, r.query.filteredValue(now)));
            return;
        }
        Map<String, Object> before = initial || r.lastChildren == null ? new LinkedHashMap<>() : r.lastChildren;
        r.lastChildren = now;
        String previousKey = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(r.query.ref.child(e.getKey()), e.getValue());
            if (!before.containsKey(e.getKey())) r.childListener.onChildAdded(snapshot, previousKey);
            else if (!before.get(e.getKey()).equals(e.getValue())) r.childListener.onChildChanged(snapshot, previousKey);
            previousKey = e.getKey();
        }
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                r.childListener.onChildRemoved(new DataSnapshot(r.query.ref.child(e.getKey()), e.getValue()));
            }
        }
    }

    void post(Runnable runnable) {
        synchronized (this) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
