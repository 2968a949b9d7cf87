package com.google.firebase.database;

/** Stand-in for Firebase's read error; the in-memory tree never cancels a read. */
public class DatabaseError {
}
