package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): the error given to onCancelled.
public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Always empty here; Firebase returns the error's details text.
     */
    public String getDetails() {
        return "";
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
