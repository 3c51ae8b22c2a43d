/*
 * Each edit cancels the previous lookup. After a 300 ms pause, Geocoder is asked for up to five
 * places on the IO dispatcher. The matches fill results and the list adapter in the same order. A
 * tapped row's position therefore picks the matching Address, which goes to the first
 * SettingFragment through ActionCallback kind 3 before the screen pops.
 */
package app.search

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.call.ActionCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.app.R
import java.io.IOException
import java.util.Locale

/**
 * The place search of the discovery filters: places matching the typed text (Geocoder); the
 * picked one becomes the filters' place, with the radius kept (as a place picked on the map does),
 * and the search closes.
 */
class AutoCompleteSearchBarFragment : Fragment() {

    /**
     * Kept index-aligned with the adapter's rows, so the row position clicked reads the right
     * Address.
     */
    private val results = mutableListOf<Address>()
    /**
     * Cancelling it on each keystroke lets only the latest query's answer reach the list.
     */
    private var search: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auto_complete_search_bar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edit_search)
        val list = view.findViewById<ListView>(R.id.list_places)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        list.adapter = adapter
        val geocoder = Geocoder(requireContext(), Locale.getDefault())
        input.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            search?.cancel()
            // A query shorter than two characters, such as "a", still cancels the pending lookup,
            // but the old rows stay shown.
            if (query.length < 2) return@doAfterTextChanged
            // Tied to the view's lifecycle, so a lookup still running is cancelled when the view
            // is destroyed.
            search = viewLifecycleOwner.lifecycleScope.launch {
                // Waits for a pause in typing before asking.
                delay(300)
                val found = withContext(Dispatchers.IO) {
                    try {
                        @Suppress("DEPRECATION")
                        geocoder.getFromLocationName(query, 5) ?: emptyList()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        emptyList()
                    }
                }
                results.clear()
                results.addAll(found)
                adapter.clear()
                // An address without a first line is shown as the typed query.
                adapter.addAll(found.map { it.getAddressLine(0) ?: query })
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            val address = results.getOrNull(position) ?: return@setOnItemClickListener
            // If no SettingFragment sits on this manager, no place is set, but the search still
            // closes.
            val settings = parentFragmentManager.fragments.filterIsInstance<SettingFragment>().firstOrNull()
            if (settings != null) {
                ActionCallback(settings, 3)(settings.maxRadius, LatLng(address.latitude, address.longitude))
            }
            parentFragmentManager.popBackStack()
        }
    }
}
