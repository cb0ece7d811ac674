/* Stand-in for Firebase Realtime Database's DatabaseException: a DatabaseError as an exception (the server is not served here). */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
