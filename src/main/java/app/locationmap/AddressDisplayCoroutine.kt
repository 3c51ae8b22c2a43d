/*
 * Shows a resolved address on a MapFragment by setting the address text, revealing the bottom
 * sheet and hiding the progress indicator.
 */
package app.locationmap

import app.ui.helpers.ViewUtils

class AddressDisplayCoroutine(private val fragment: MapFragment, private val fullAddress : String) {
    fun run() {
        fragment.binding.tvAddress.text = fullAddress
        ViewUtils.setVisible(fragment.binding.layoutBottomSheet, true)
        ViewUtils.setVisible(fragment.binding.progress, false)

    }

}
