/*
 * Flat state for one conversation row: identity, last message, time text, unread count and several
 * boolean flags.
 */
package conversation

import adapter.ListItem

/**
 * Data equality spans all thirteen fields, so a change to unreadMsgCount or updatedAt alone yields
 * a distinct item.
 */
data class ConversationRowItem(
    val uid: String,
    val name: String,
    val avatar: String,
    val isActive: Boolean,
    val lastMsg: String,
    val time: String,
    val unreadMsgCount: Int,
    val groupId: String,
    val updatedAt: Long,
    val isAuthenticated: Boolean,
    val isVerifyHullo: Boolean,
    val isMatching: Boolean,
    val isPriorityMsg: Boolean,
) : ListItem
