// Stands in for: FishBun's album screen (com.sangcomz:fishbun), which is not served: it hands the
// choice to the system's document picker and answers with FishBun's result extra.
package com.sangcomz.fishbun.ui.album.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sangcomz.fishbun.FishBun

/** Picks up to the requested number of images; returns them as "intent_path" (ArrayList<Uri>). */
open class AlbumActivity : Activity() {

    private var maxCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1)
        if (savedInstanceState == null) {
            // Unlike FishBun's own album screen, which lists MediaStore albums in its own grid,
            // this stub hands the choice to the system picker.
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
            @Suppress("DEPRECATION")
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val picked = ArrayList<Uri>()
        if (resultCode == RESULT_OK && data != null) {
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) picked.add(clip.getItemAt(i).uri)
            } else {
                data.data?.let { picked.add(it) }
            }
        }
        // Picks past maxCount are dropped from the end, whereas FishBun stops selection at the
        // limit.
        while (picked.size > maxCount) picked.removeAt(picked.size - 1)
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, picked))
        }
        finish()
    }

    companion object {
        private const val EXTRA_MAX_COUNT = "max_count"
        private const val REQUEST_PICK = 1

        fun intent(context: Context, maxCount: Int): Intent =
            Intent(context, AlbumActivity::class.java).putExtra(EXTRA_MAX_COUNT, maxCount)
    }
}
