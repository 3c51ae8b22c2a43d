package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): every instance, whatever its URL, works on
// the one in-memory tree of the process.

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase DEFAULT = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return DEFAULT;
    }

    public static FirebaseDatabase getInstance(String url) {
        return DEFAULT;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Does nothing in this stub; data is kept only in memory.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
