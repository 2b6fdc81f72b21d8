/* Stand-in for Firebase Realtime Database's error (the in-memory tree refuses nothing, so none is made). */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
