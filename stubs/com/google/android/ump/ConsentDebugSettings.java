package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/* Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here): only the members the app calls. No consent form is needed here: an update answers "not required", after which ads may be requested. */
public class ConsentDebugSettings {
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(List<String> ids) { this.testDeviceHashedIds = ids; }

    public List<String> getTestDeviceHashedIds() { return testDeviceHashedIds; }

    public static class Builder {
        private final List<String> ids = new ArrayList<>();

        public Builder(Context context) {}

        public Builder addTestDeviceHashedId(String id) { ids.add(id); return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(new ArrayList<>(ids)); }
    }
}
