/*
 * Parcelable screen state that carries a single optional Long remaining-time value.
 */
package app.saleoff

import android.os.Parcelable
import ui.base.BaseViewModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleOffScreen(
    val millisRemainingTime: Long?,
) : BaseViewModel, Parcelable
