package app.explore2

import app.nearby.NearbyScreen
import ui.base.BaseFragment

/** The who-liked list page, with [screen] as its screen. */
fun ExploreFragment.Companion.newInstance(screen: NearbyScreen): ExploreFragment =
    BaseFragment.putScreen(ExploreFragment(), screen)
