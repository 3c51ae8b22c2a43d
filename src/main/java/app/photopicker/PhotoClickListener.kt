/*
 * Sends a click on a photo cell to the host's selectPhoto when mode is 0 and to deletePhoto for
 * any other mode; a null host ignores the click.
 */
package app.photopicker

import android.view.View

import app.profile.ItemBindingAdapter

import me.melsavex.data.response.authenticate.Photos

class PhotoClickListener(
    private val viewModel: ItemBindingAdapter,
    private val data: Photos,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> (viewModel.host as BillingViewModel?)?.selectPhoto(data)
            else -> (viewModel.host as BillingViewModel?)?.deletePhoto(data)
        }
    }
}
