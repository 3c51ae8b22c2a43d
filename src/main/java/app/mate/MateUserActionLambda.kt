/*
 * Adapts the user-action callback to the mate screen: each call passes the mate's details and the
 * url to showMatch, always with the last flag set to true.
 */
package app.mate

import app.callback.UserActionHandler
import me.melsavex.app.ui.mate.MateActivity

class MateUserActionLambda(
    private val activity: MateActivity,
) : UserActionHandler {
    override fun invoke(
        uid: String,
        name: String,
        avatar: String,
        photo: String,
        url: String?
    ) {
        activity.showMatch(
            uid,
            name,
            avatar,
            photo,
            url,
            true,
        )
    }
}
