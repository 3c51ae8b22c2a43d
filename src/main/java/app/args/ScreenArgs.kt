package app.args

import android.os.Bundle
import ui.base.BaseFragment
import ui.base.BaseViewModel

/** Gives the fragment its screen arguments (what BaseFragment.screen reads); returns the fragment. */
fun <T : BaseViewModel, F : BaseFragment<T>> F.withScreen(screen: T): F {
    // Existing arguments are kept; only the screen entry is added or replaced.
    val args = arguments ?: Bundle()
    args.putParcelable(BaseFragment.ARGUMENT_SCREEN, screen)
    arguments = args
    return this
}
