/* Stand-in for Firebase Realtime Database's DatabaseReference: a path in the JSON tree read from the local database file (the server is not served here). */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads and parses the database file, then gives the listener the snapshot at this path, on
     * the main thread. A missing property or file, or a file that cannot be read or parsed,
     * goes to onCancelled instead.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String file = System.getProperty("firebase.database.file");
            if (file == null) {
                listener.onCancelled(new DatabaseError("No database: firebase.database.file is not set", null));
                return;
            }
            JsonElement root;
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError("Cannot read database " + file + ": " + e.getMessage(), e));
                return;
            }
            listener.onDataChange(new DataSnapshot(root).child(path));
        });
        return listener;
    }
}
