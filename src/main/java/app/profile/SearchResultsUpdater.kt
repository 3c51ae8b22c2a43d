package app.profile

/** The profile screen's view model, as its collectors and Koin's resolver name it. */
typealias SearchResultsUpdater = ServiceTypeW

/**
 * Both aliases name ServiceTypeW, so either one resolves the same Koin binding.
 */
typealias ProfileViewModel = ServiceTypeW

/** The goal banner's completion-step list: the step-success adapter (type 0). */
typealias BannerAdapter = ItemBindingAdapter

/** The profile screen's click handler, by action code. */
typealias ProfileClickListener = ProfileActionListener

/** The web store's membership page (the page the web store screen opens). */
internal val me.melsavex.common.table.User.urlMembershipPremium: String
    get() = "https://webapp.example"
