package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): the error thrown when a stored value
// can't be read as the asked type.
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
