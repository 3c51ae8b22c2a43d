package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served).
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
