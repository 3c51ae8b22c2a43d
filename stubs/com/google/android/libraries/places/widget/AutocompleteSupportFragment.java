/*
 * Stand-in for the Places SDK's search box fragment (not served): a text field; on the search
 * action the text is looked up with Android's Geocoder (off the main thread) and the first match
 * is handed to the listener as a Place, or onError when nothing is found.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {
  private final List<Place.Field> placeFields = new ArrayList<>();
  private PlaceSelectionListener listener;

  public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
    placeFields.clear();
    placeFields.addAll(fields);
    return this;
  }

  public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    EditText input = new EditText(inflater.getContext());
    input.setSingleLine(true);
    input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    input.setOnEditorActionListener((v, actionId, event) -> {
      search(v.getText().toString());
      return true;
    });
    return input;
  }

  /** Looks the query up and reports the first match (or an error) on the main thread. */
  public void search(String query) {
    if (getContext() == null) {
      return;
    }
    Geocoder geocoder = new Geocoder(requireContext(), Locale.getDefault());
    Handler main = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      Place place = null;
      try {
        List<Address> found = geocoder.getFromLocationName(query, 1);
        if (found != null && !found.isEmpty()) {
          Address address = found.get(0);
          // The id is the query text, and all three fields are filled whatever setPlaceFields
          // asked for; the real SDK fills only the requested fields.
          place = new Place(query, address.getAddressLine(0),
              new LatLng(address.getLatitude(), address.getLongitude()));
        }
      } catch (Exception e) {
        place = null;
      }
      final Place result = place;
      main.post(() -> {
        if (listener == null) {
          return;
        }
        if (result != null) {
          listener.onPlaceSelected(result);
        } else {
          listener.onError(new Status(CommonStatusCodes.ERROR));
        }
      });
    }).start();
  }
}
