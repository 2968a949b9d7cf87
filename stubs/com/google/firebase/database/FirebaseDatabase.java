package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database: no server is contacted; the tree is held in memory for
 * the process, one value a path.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
