package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): a location in the process-wide in-memory
// tree; writes reach every listener of every FirebaseDatabase instance.

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    final List<String> path;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(null, null, null, false, null, 0);
        this.path = Collections.unmodifiableList(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> next = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) next.add(part);
        }
        return new DatabaseReference(next);
    }

    public DatabaseReference push() {
        return child(MemoryDatabase.INSTANCE.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(new ArrayList<>(path.subList(0, path.size() - 1)));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(new ArrayList<>());
    }

    /**
     * The write is applied at once and the returned Task is already complete; Firebase completes
     * it only once the server has the write.
     */
    public com.google.android.gms.tasks.Task<Void> setValue(Object value) {
        MemoryDatabase.INSTANCE.set(path, value);
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        MemoryDatabase.INSTANCE.set(path, value);
        if (listener != null) MemoryDatabase.INSTANCE.post(() -> listener.onComplete(null, this));
    }

    /**
     * Each entry is written and dispatched on its own, so listeners can see states between
     * entries; Firebase applies the whole update as one atomic write.
     */
    public com.google.android.gms.tasks.Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            child(e.getKey()).setValue(e.getValue());
        }
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public com.google.android.gms.tasks.Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "memory:/" + String.join("/", path);
    }
}
