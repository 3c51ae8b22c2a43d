/*
 * Parcelable holder for a single profile tab name, with the parceling code generated by
 * @Parcelize.
 */
package app.profile

import kotlinx.parcelize.Parcelize
import ui.base.BaseViewModel

@Parcelize
class ProfileScreen(
    val tabName: String
) : BaseViewModel
