package app.settingprofile

/** The settings screen as its rows' adapter holds it (in the adapter's tag) for their clicks. */
interface FragmentHolder

/**
 * FragmentHolder under the name the settings callbacks take it by.
 */
typealias SettingProfileCallback = FragmentHolder

/** The sign-out outcome goes through the settings result callback's restart branch. */
typealias SignOutResultHandler = ResultCallback
