/*
 * Maps one call record to a Room table whose table and column names come from companion constants,
 * so queries can reuse the same strings.
 */
package me.melsavex.common.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Call.TABLE_NAME)
data class Call(
    @PrimaryKey(autoGenerate = true)
    var id:Long,
    @ColumnInfo(name = Call.COLUMN_CHANEL_ID)
    var chanelId:String,
    @ColumnInfo(name = Call.COLUMN_FRIEND_UID)
    var friendUid:Long,
    @ColumnInfo(name = Call.COLUMN_CALL_KIND)
    var callKind:Int,
    @ColumnInfo(name = Call.COLUMN_CALL_STATUS)
    var callStatus:Int,
    @ColumnInfo(name = Call.COLUMN_CALL_DURATION)
    var callDuration:Long,
    @ColumnInfo(name = Call.COLUMN_TIME)
    var time:Long
){
    companion object{
        const val TABLE_NAME = "call_table"
        /**
         * The stored column name is spelled channel, while this constant and the field use chanel.
         */
        const val COLUMN_CHANEL_ID = "column_channel_id"
        const val COLUMN_FRIEND_UID = "column_friend_uid"
        const val COLUMN_CALL_KIND = "column_call_kind"
        const val COLUMN_CALL_STATUS = "column_call_status"
        const val COLUMN_CALL_DURATION = "column_call_duration"
        const val COLUMN_TIME = "column_time"
    }
}
