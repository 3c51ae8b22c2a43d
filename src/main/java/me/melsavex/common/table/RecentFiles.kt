/*
 * Room entity for recent_file_table, with one row per file tied to a message and a group. Each row
 * records where the file is kept locally, its server URL and its media measurements. Every field
 * is a non-null Kotlin type, so Room creates each column NOT NULL and every insert must supply all
 * values.
 */
package me.melsavex.common.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is autoGenerate. Passing 0 on insert lets Room assign a new key, while a nonzero id is
 * written as given.
 */
@Entity(tableName = RecentFiles.TABLE_NAME)
class RecentFiles(
        @PrimaryKey(autoGenerate = true)
        var id: Long,
        @ColumnInfo(name = RecentFiles.COLUMN_MESSAGE_ID)
        var msgId: Long,
        @ColumnInfo(name = RecentFiles.COLUMN_GROUP_ID)
        var groupId: Long,
        @ColumnInfo(name = RecentFiles.COLUMN_LOCAL_PATH)
        var localPath: String,
        @ColumnInfo(name = RecentFiles.COLUMN_NAME)
        var name: String,
        @ColumnInfo(name = RecentFiles.COLUMN_AUTHOR)
        var author: String,
        @ColumnInfo(name = RecentFiles.COLUMN_SERVER_URL)
        var serverUrl: String,
        @ColumnInfo(name = RecentFiles.COLUMN_EXTENSION)
        var extension: String,
        @ColumnInfo(name = RecentFiles.COLUMN_WIDTH)
        var width: Int,
        @ColumnInfo(name = RecentFiles.COLUMN_HEIGHT)
        var height: Int,
        @ColumnInfo(name = RecentFiles.COLUMN_TIME)
        var time: Long,
        @ColumnInfo(name = RecentFiles.COLUMN_SORT)
        var sort: String,
        @ColumnInfo(name = RecentFiles.COLUMN_STATUS)
        var status: Int,
        @ColumnInfo(name = RecentFiles.COLUMN_DURATION)
        var duration: Long
) {
    /**
     * These column names are shared by the annotations and any query text. The id column has no
     * constant here and keeps its field name, id.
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
