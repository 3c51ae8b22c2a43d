package app.login

import session.BaseSession
import ui.base.BaseFragment

/*
 * The sign-in screens' names for the host activity's session (BaseActivity.connection).
 */

/** The session of the activity that hosts this fragment, or null while none is bound. */
val BaseFragment<*>.connection: BaseSession?
    get() = getConnection()

/** Signed in: the session carries on (starts the background sync). */
fun BaseSession.connect() = proceed()

/** Leaving the sign-in screen: the session's work ends (sync stopped and released). */
fun BaseSession.disconnect() = end()
