/*
 * Stand-in for the Google Places SDK's entry point (com.google.android.libraries.places, not
 * served): only the key set-up that the location picker calls. Place search is done by the
 * stand-in AutocompleteSupportFragment with Android's Geocoder.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
  private static String apiKey = null;

  private Places() {}

  public static void initialize(Context context, String key) {
    apiKey = key;
  }

  public static boolean isInitialized() {
    return apiKey != null;
  }
}
