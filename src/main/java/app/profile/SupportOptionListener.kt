/*
 * Handles taps in the support bottom sheet. Option 0 opens an email chooser, 1 opens the social
 * page through the fragment, and any other value opens the messaging link. Every path dismisses
 * the sheet afterwards.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class SupportOptionListener(
    private val fragment: ProfileFragment,
    private val dialog: BottomSheetDialog,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (option) {
            0 -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:support@sampleapp.example") // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@sampleapp.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Sampleapp] Support")
                // When no app can take the email intent, the exception is swallowed, so the sheet
                // is still dismissed below.
                try {
                    fragment.startActivity(Intent.createChooser(intent, ""))
                } catch (e: ActivityNotFoundException) {
                    // No app can handle the e-mail intent
                }
                dialog.dismiss()
            }

            1 -> {
                fragment.openUrl("https://www.facebook.com/sampleapp")
                dialog.dismiss()
            }

            else -> {
                fragment.openUrl("https://t.me/sampleapp")
                dialog.dismiss()
            }
        }
    }
}
