package app.profile.block

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ui.base.BaseFragment

/** A profile sub-screen: its loading indicator and the fragment stack it was pushed on. */
interface ProfileView {
    val navManager: FragmentManager
        get() = (this as Fragment).parentFragmentManager

    /**
     * Only BaseFragment implementors may use these; any other implementor throws
     * ClassCastException here.
     */
    fun showProgress() = (this as BaseFragment<*>).showDialog()

    fun hideProgress() = (this as BaseFragment<*>).hideDialog()
}
