/*
 * List row holding a user id, name, avatar, group id and two flags.
 */
package conversation

import adapter.ListItem

/**
 * Equality covers all six fields, so any change yields a distinct item.
 */
data class ConversationItem(
    val uid: String,
    val name: String,
    val avatar: String,
    val groupId: String,
    val isAuthenticated: Boolean,
    val isVerifyHullo: Boolean,
) : ListItem
