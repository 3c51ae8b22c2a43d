package app.camera.verify

import me.melsavex.common.table.User

// Both kinds forward the returned user to the fragment's callback.
class UserSelectionForwarder(
    private val owner: CameraVerifyFragment,
    private val kind: Int,
) : (User) -> Unit {

    /**
     * Kind 0 is passed when only a front image is submitted and kind 1 when both are; either way
     * the fragment's callback gets the user.
     */
    override fun invoke(user: User) {
        when (kind) {
            0 -> owner.userCallback(user)
            else -> owner.userCallback(user)
        }
    }
}
