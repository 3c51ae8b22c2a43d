package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): the server-timestamp placeholder map.

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
