/* Stand-in for Firebase Realtime Database's FirebaseDatabase: here the database is a local JSON file named by the system property "firebase.database.file" (the server is not served here). */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the '/'-separated path below the root of the tree. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
