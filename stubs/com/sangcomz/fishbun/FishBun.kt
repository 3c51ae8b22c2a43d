// Stands in for: the FishBun image picker library (com.sangcomz:fishbun), which is not served:
// only the calls the app makes. The album is the system's document picker.
package com.sangcomz.fishbun

import androidx.fragment.app.Fragment
import com.sangcomz.fishbun.adapter.image.ImageAdapter

/** Entry point: `FishBun.with(fragment)...startAlbum()`; the result arrives in onActivityResult. */
class FishBun private constructor(val fragment: Fragment) {

    companion object {
        /** Request code of the album result, as the screens check it. */
        const val FISHBUN_REQUEST_CODE = 27

        /** Result extra holding the picked images: an ArrayList of content Uris. */
        const val INTENT_PATH = "intent_path"

        @JvmStatic
        fun with(fragment: Fragment): FishBunCreator = FishBunCreator(FishBun(fragment))
    }
}

/** The picker's settings, read by the album screen. */
class FishBunCreator internal constructor(private val fishBun: FishBun) {
    var imageAdapter: ImageAdapter? = null
        private set
    var maxCount: Int = 10
        private set
    var minCount: Int = 1
        private set
    var actionBarColor: Int = 0
        private set
    var statusBarColor: Int = 0
        private set
    var isStatusBarLight: Boolean = false
        private set
    var messageNothingSelected: String? = null
        private set
    var allViewTitle: String? = null
        private set
    var actionBarTitle: String? = null
        private set
    var messageLimitReached: String? = null
        private set
    var isUseDetailView: Boolean = false
        private set

    fun setImageAdapter(adapter: ImageAdapter) = apply { imageAdapter = adapter }

    fun setMaxCount(count: Int) = apply { maxCount = if (count <= 0) 1 else count }

    fun setMinCount(count: Int) = apply { minCount = if (count <= 0) 1 else count }

    fun setActionBarColor(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean) = apply {
        this.actionBarColor = actionBarColor
        this.statusBarColor = statusBarColor
        this.isStatusBarLight = isStatusBarLight
    }

    fun textOnNothingSelected(message: String) = apply { messageNothingSelected = message }

    fun setAllViewTitle(title: String) = apply { allViewTitle = title }

    fun setActionBarTitle(title: String) = apply { actionBarTitle = title }

    fun textOnImagesSelectionLimitReached(message: String) = apply { messageLimitReached = message }

    fun setIsUseDetailView(use: Boolean) = apply { isUseDetailView = use }

    /** Opens the album for the fragment; the picked images come back with request code 27. */
    fun startAlbum() {
        val fragment = fishBun.fragment
        // Only maxCount reaches the album here; FishBun applies the other settings, such as
        // minCount and the colours, to its own screens.
        val intent = com.sangcomz.fishbun.ui.album.ui.AlbumActivity.intent(fragment.requireContext(), maxCount)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, FishBun.FISHBUN_REQUEST_CODE)
    }
}
