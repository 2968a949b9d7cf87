package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a Realtime Database location in FirebaseDatabase's in-memory tree. */
public class DatabaseReference {

    private static final Map<String, Object> values = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** Stores the value and hands it to every listener of this location. */
    public synchronized void setValue(Object value) {
        values.put(path, value);
        // Only listeners on this exact path are called, synchronously; Firebase also notifies
        // listeners on parent paths and delivers events later on the main thread.
        for (ValueEventListener listener : listeners.getOrDefault(path, new ArrayList<>())) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    /** The listener gets the current value now and each later change. */
    public synchronized ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        listener.onDataChange(new DataSnapshot(values.get(path)));
        return listener;
    }
}
