/*
 * Room entity for messages_table, keyed by msgIdentity. Only the identity is required; time, body
 * and groupId default to null, so their columns accept null.
 */
package me.melsavex.common.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is a val, so a message's identity cannot change after construction, while the other
 * fields can be reassigned.
 */
@Entity(tableName = Message.TABLE_NAME)
class Message(
    @PrimaryKey @ColumnInfo(name = Message.COLUMN_MESSAGE_IDENTITY)
    val msgIdentity: String,
    @ColumnInfo(name = Message.COLUMN_TIME)
    var time: Long? = null,
    @ColumnInfo(name = Message.COLUMN_BODY)
    var body: String? = null,
    @ColumnInfo(name = Message.COLUMN_GROUP_ID)
    var groupId: String? = null,
) {
    /**
     * These strings are the SQL column names. The annotations above take them from here, so
     * queries built on the same constants match the fields.
     */
    companion object {
        const val TABLE_NAME = "messages_table"

        const val COLUMN_GROUP_ID = "column_group_id"
        const val COLUMN_AUTHOR = "column_author"
        const val COLUMN_MESSAGE_IDENTITY = "column_message_identity"
        const val COLUMN_BODY = "column_body"
        const val COLUMN_TIME = "column_time"
        const val COLUMN_TYPE = "column_type"
        const val COLUMN_STATUS = "column_status"
        const val COLUMN_CMD_AUTHOR = "column_cmd_author"
        const val COLUMN_CMD_ID = "column_cmd_id"
        const val COLUMN_CMD_TIME = "column_cmd_time"
        const val COLUMN_CMD_BODY = "column_cmd_body"
        const val COLUMN_LINK_TITLE = "column_link_title"
        const val COLUMN_LINK_DOMAIN = "column_link_domain"
        const val COLUMN_LINK_THUMB = "column_link_thumb"
        const val COLUMN_REACTION = "column_reaction"
    }
}
