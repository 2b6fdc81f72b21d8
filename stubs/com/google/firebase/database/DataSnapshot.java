/* Stand-in for Firebase Realtime Database's snapshot: the JSON found at one path when it was read (see FirebaseDatabase). */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    private boolean exists() { return value != null && !value.isJsonNull(); }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Only JSON objects give children here, while Firebase also gives a stored list's items as
        // children, keyed by index.
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return exists() ? FirebaseDatabase.GSON.fromJson(value, type) : null;
    }
}
