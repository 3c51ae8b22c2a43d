package app.explore

import ui.base.BaseFragment

/**
 * The explore page for the main pager and the host activities: [args] becomes its screen, and
 * [onFirstCard] runs after the user acted on the first card (the explode screen closes itself then).
 */
fun ExploreFragment.Companion.newInstance(args: ExploreArgs, onFirstCard: (() -> Unit)?): ExploreFragment =
    BaseFragment.putScreen(ExploreFragment(), args).apply { onFirstCardCallback = onFirstCard }
