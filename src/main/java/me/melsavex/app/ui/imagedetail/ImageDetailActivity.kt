/*
 * Shows a full-screen, swipeable pager of images whose URLs come from the screen argument, under a
 * header with a close icon and an "n/total" counter. onCreate blackens and hides the system bars,
 * styles the header, attaches the adapter and a page-change callback to the pager, and then maps
 * each URL to a FullImageItem and submits the list. pageCount is set from that list and reused by
 * showPagePosition to build the counter text. The callback registered in onCreate is unregistered
 * in onDestroy.
 */
package me.melsavex.app.ui.imagedetail

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.imageviewer.PageChangeCallback
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseActivity
import androidx.core.content.ContextCompat as ColorResources
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.AdsRowBinding
import app.bridge2.PurchaseUtils
import helpers.SubmitListCallback
import app.image.FullImageItem
import app.imageviewer.FullImageAdapter
import app.imageviewer.ImageUrlList
import listeners.ClearClickListener
import me.melsavex.app.R
import app.ui.helpers.ViewUtils

class ImageDetailActivity : BaseActivity() {

    /**
     * Created on first access, which is the pager assignment in onCreate.
     */
    private val adapter: FullImageAdapter by lazy { FullImageAdapter() }

    /**
     * Kept in a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private val pageChangeCallback = PageChangeCallback(this, 3)

    private lateinit var binding: AdsRowBinding

    private var pageCount = 0

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PurchaseUtils.setStatusBarColor(this, ColorResources.getColor(this, R.color.black_full))
        PurchaseUtils.setNavigationBarColor(this, ColorResources.getColor(this, R.color.black_full))
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())

        binding = AdsRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header is itself an AdsRowBinding: its primary view is the close icon and its
        // secondary view is the counter text.
        val header = binding.primary as AdsRowBinding
        /*
        *   Setting View
        * */
        (header.primary as ImageView).setImageResource(R.drawable.ic_close)
        val backImage = header.primary as ImageView
        backImage.setColorFilter(Color.WHITE)
        val titleText = header.secondary as TextView
        titleText.setTextAppearance(R.style.TextMedium)
        titleText.setTextColor(Color.WHITE)
        ViewUtils.setOnClick(backImage, ClearClickListener(this, 11))
        val pager = binding.secondary as ViewPager2
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(pageChangeCallback)
        // A missing screen argument yields an empty list, so pageCount becomes 0 and the counter
        // is hidden.
        val data = (getScreen<ImageUrlList>()?.urls ?: emptyList())
            .map { FullImageItem(it) }

        // Stored because showPagePosition reuses it as the total; for example, position 1 of 5
        // shows "2/5".
        pageCount = data.size

        // With zero or one image there is nothing to count; five images start at "1/5" before any
        // swipe.
        if (pageCount > 1) {
            ViewUtils.show(titleText)
            titleText.text = "1/$pageCount"
        } else {
            ViewUtils.hide(titleText)
        }

        adapter.submitList(data, SubmitListCallback(
            21,
            binding,
            this@ImageDetailActivity
        ))
    }

    /**
     * Unregisters the callback before the activity is torn down, so the pager stops calling into
     * it.
     */
    override fun onDestroy() {
        (binding.secondary as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    /** Shows which photo is on screen ("2/5"): the page change listener's call. */
    fun showPagePosition(position: Int) {
        ((binding.primary as AdsRowBinding).secondary as TextView).text = "${position + 1}/$pageCount"
    }
}
