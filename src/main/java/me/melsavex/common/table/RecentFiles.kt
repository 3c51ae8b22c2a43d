package me.melsavex.common.table

/**
 * groupId is a Long here but a String in Message, so convert it when joining the two tables.
 */
class RecentFiles(
        var id: Long,
        var msgId: Long,
        var groupId: Long,
        var localPath: String,
        var name: String,
        var author: String,
        var serverUrl: String,
        var extension: String,
        var width: Int,
        var height: Int,
        var time: Long,
        var sort: String,
        var status: Int,
        var duration: Long
) {
    /**
     * Table and column names for recent files; changing a value here renames the column, so
     * existing databases would need a migration.
     */
    companion object {
        const val TABLE_NAME = "recent_file_table"
        const val COLUMN_MESSAGE_ID = "column_message_id"
        const val COLUMN_GROUP_ID = "column_group_id"
        const val COLUMN_AUTHOR = "column_author"
        const val COLUMN_LOCAL_PATH = "column_local_path"
        const val COLUMN_SERVER_URL = "column_server_url"
        const val COLUMN_TIME = "column_time"
        const val COLUMN_NAME = "column_name"
        const val COLUMN_EXTENSION = "column_extension"
        const val COLUMN_WIDTH = "column_width"
        const val COLUMN_HEIGHT = "column_height"
        const val COLUMN_DURATION = "column_duration"
        const val COLUMN_SORT = "column_sort"
        const val COLUMN_STATUS = "column_status"
    }
}
