package app.purchase

import kotlinx.parcelize.Parcelize
import ui.base.BaseViewModel

/** Opens the coin store; it carries no arguments. */
@Parcelize
class IapScreen : BaseViewModel
