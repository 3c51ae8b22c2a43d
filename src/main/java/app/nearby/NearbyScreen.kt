package app.nearby

import kotlinx.parcelize.Parcelize
import ui.base.BaseViewModel

/**
 * Parcelable screen state holding a tab name and a selected flag.
 */
@Parcelize
class NearbyScreen(
    val tabName: String,
    val selected: Boolean,
) : BaseViewModel
