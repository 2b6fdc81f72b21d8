/* Stand-in for Firebase Realtime Database's reference to one path of the in-memory tree (see FirebaseDatabase). */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    static final class Registration {
        final String path;
        final ValueEventListener listener;
        Registration(String path, ValueEventListener listener) { this.path = path; this.listener = listener; }
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, normalize(path + "/" + child));
    }

    public DatabaseReference push() { return child(database.nextPushKey()); }

    public Task<Void> setValue(Object value) {
        List<Registration> toNotify;
        synchronized (database) {
            write(path, toTree(value));
            toNotify = new ArrayList<>();
            for (Registration registration : database.registrations) {
                if (related(registration.path, path)) toNotify.add(registration);
            }
        }
        // Listeners run here on the writing thread before setValue returns, while Firebase raises
        // value events on the main thread.
        for (Registration registration : toNotify) {
            registration.listener.onDataChange(snapshot(registration.path));
        }
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.registrations.add(new Registration(path, listener));
        }
        listener.onDataChange(snapshot(path));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot(path));
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            // Registrations of this listener at every path are dropped here, while Firebase drops
            // only those made at this reference's location.
            database.registrations.removeIf(registration -> registration.listener == listener);
        }
    }

    private static boolean related(String listened, String written) {
        return listened.isEmpty() || written.isEmpty() || listened.equals(written)
            || listened.startsWith(written + "/") || written.startsWith(listened + "/");
    }

    private DataSnapshot snapshot(String at) {
        synchronized (database) {
            return new DataSnapshot(at.isEmpty() ? null : at.substring(at.lastIndexOf('/') + 1), FirebaseDatabase.GSON.toJsonTree(read(at)));
        }
    }

    @SuppressWarnings("unchecked")
    private Object read(String at) {
        Object node = database.root;
        if (at.isEmpty()) return node;
        for (String part : at.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(String at, Object value) {
        String[] parts = at.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        // A parent left with no children stays as an empty map here, so it still reads as
        // existing, while in Firebase a node without children does not exist.
        if (value == null) node.remove(parts[parts.length - 1]);
        else node.put(parts[parts.length - 1], value);
    }

    /** The value as the database keeps it: JSON maps, with the server's time in place of TIMESTAMP. */
    private static Object toTree(Object value) {
        if (value == null) return null;
        // The value is the device's clock, stored as a double, while Firebase fills in the
        // server's time.
        if (value == ServerValue.TIMESTAMP) return (double) System.currentTimeMillis();
        JsonElement json = FirebaseDatabase.GSON.toJsonTree(value);
        Object tree = FirebaseDatabase.GSON.fromJson(json, new TypeToken<Object>() {}.getType());
        return replaceTimestamps(tree);
    }

    @SuppressWarnings("unchecked")
    private static Object replaceTimestamps(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<String, Object> map = (Map<String, Object>) tree;
        if (map.equals(ServerValue.TIMESTAMP)) return (double) System.currentTimeMillis();
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) out.put(entry.getKey(), replaceTimestamps(entry.getValue()));
        return out;
    }
}
