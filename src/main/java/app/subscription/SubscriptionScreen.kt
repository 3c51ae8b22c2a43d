package app.subscription

import kotlinx.parcelize.Parcelize
import ui.base.BaseViewModel

/** Opens the subscription screen; it carries no arguments. */
@Parcelize
class SubscriptionScreen : BaseViewModel
