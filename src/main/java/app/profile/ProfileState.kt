package app.profile

import me.melsavex.common.table.User

/** The blocked contacts the block list shows (GET /api/friend?status=4). */
data class ProfileState(val list: List<User>)
