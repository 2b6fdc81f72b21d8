/* Stand-in for Firebase Realtime Database's server values: a placeholder that the database replaces with its own time when it stores the value. */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public final class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap("server", "timestamp");

    private ServerValue() {}
}
