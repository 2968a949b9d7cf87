package com.google.firebase.database;

/** Stand-in for Firebase's snapshot of one location's value; null where there is none. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // A value of the wrong type throws ClassCastException here, where Firebase throws
        // DatabaseException.
        return valueType.cast(value);
    }
}
