/*
 * Stand-in for Firebase Realtime Database (not served here): one in-memory JSON tree per process.
 * References read and write it by path, values are stored as JSON (maps, lists, strings, numbers,
 * booleans; ServerValue.TIMESTAMP becomes the time of the write), and value listeners hear each
 * change at, above or below their path as it is written. The messaging hub repository and the
 * backend stand-in (which writes what its tsunami routes create) share it.
 */
package com.google.firebase.database;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override public boolean shouldSkipField(FieldAttributes field) {
            return field.getName().endsWith("$delegate") || field.getAnnotation(Exclude.class) != null;
        }
        @Override public boolean shouldSkipClass(Class<?> type) { return false; }
    }).create();

    final Map<String, Object> root = new TreeMap<>();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCounter;

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() { return INSTANCE; }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, DatabaseReference.normalize(path)); }

    /** Keys that sort in the order they were made, as the database's push keys do. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-M%013d%04d", now, pushCounter);
    }

    /** Empties the tree and drops the listeners (a new process's database). */
    public synchronized void clear() {
        root.clear();
        registrations.clear();
    }
}
