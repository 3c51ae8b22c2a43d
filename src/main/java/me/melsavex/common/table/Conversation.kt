/*
 * Maps each row of group_table to a Room entity keyed by identity. The row holds per-conversation
 * counters, the latest message text, and the type and matching fields read by isMatched and the
 * migration. The column names live in the companion, so the annotations, queries and the migration
 * script share one spelling.
 */
package me.melsavex.common.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * As a data class, equals and hashCode cover every constructor var, so changing a field of an
 * instance kept in a hash-based set or map changes its hash.
 */
@Entity(tableName = Conversation.TABLE_NAME)
data class Conversation(
            @PrimaryKey @ColumnInfo(name = Conversation.COLUMN_GROUP_IDENTITY)
            var identity: String,
            @ColumnInfo(name = Conversation.COLUMN_OWNER_ID)
            var ownerId: String,
            @ColumnInfo(name = Conversation.COLUMN_UNREAD_MESSAGE)
            var unread: Int,
            @ColumnInfo(name = Conversation.COLUMN_RECENT_MESSAGE)
            var recentMessage: String,
            @ColumnInfo(name = Conversation.COLUMN_LAST_SEEN_ID)
            var lastMsgId: Long,
            @ColumnInfo(name = Conversation.COLUMN_UPDATE_AT)
            var updateAt: Long,
            @ColumnInfo(name = Conversation.COLUMN_STATUS)
            var status: Int,
            @ColumnInfo(name = Conversation.COLUMN_FRIENDS_TYPE)
            var friendType: Int,
            @ColumnInfo(name = Conversation.COLUMN_PRIORITY_MESSAGE)
            var priorityMsg: Int,
            @ColumnInfo(name = Conversation.COLUMN_MATCHING)
            var matching: Int? = null
) {
    /**
     * This has a getter and no backing field, so Room stores no column for it. It is true only
     * when friendType equals 2.
     */
    val isMatched: Boolean
        get() = friendType == 2

    companion object {
        const val TABLE_NAME = "group_table"

        const val COLUMN_GROUP_IDENTITY = "column_group_identity"
        const val COLUMN_OWNER_ID = "column_owner_id"
        const val COLUMN_UNREAD_MESSAGE = "column_unread_count"
        const val COLUMN_RECENT_MESSAGE = "column_recent_messages"
        const val COLUMN_LAST_SEEN_ID = "column_last_seen_id"
        const val COLUMN_UPDATE_AT = "column_update_at"
        const val COLUMN_STATUS = "column_status"
        const val COLUMN_FRIENDS_TYPE = "column_friend_type"
        const val COLUMN_PRIORITY_MESSAGE = "column_priority_message"
        const val COLUMN_MATCHING = "column_matching"

        /**
         * This is the migration SQL that adds the matching column to older tables. Existing rows
         * get 0, while an instance built without that argument holds null.
         */
        const val SCRIPT_ADD_COLUMN_MATCHING: String =
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_MATCHING + " INTEGER DEFAULT 0"
    }

}
