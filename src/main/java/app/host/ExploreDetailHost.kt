package app.host

import me.melsavex.common.model.main.Explore

/**
 * An activity that can show one explore on its own (the who-liked and single-profile screens);
 * onAction runs after the user acted on it (liked, passed), so the list it came from can drop it.
 */
interface ExploreDetailHost {
    /**
     * data is the explore to show, and onAction lets the list it came from act after the user has
     * liked or passed it.
     */
    fun openExploreDetail(data: Explore, onAction: () -> Unit)
}
