package me.melsavex.common.table

data class Call(
    var id:Long,
    var chanelId:String,
    var friendUid:Long,
    var callKind:Int,
    var callStatus:Int,
    var callDuration:Long,
    var time:Long
){
    /**
     * Column names for call_table. The id field has no constant here, so any query must name that
     * column on its own.
     */
    companion object{
        const val TABLE_NAME = "call_table"
        const val COLUMN_CHANEL_ID = "column_channel_id"
        const val COLUMN_FRIEND_UID = "column_friend_uid"
        const val COLUMN_CALL_KIND = "column_call_kind"
        const val COLUMN_CALL_STATUS = "column_call_status"
        const val COLUMN_CALL_DURATION = "column_call_duration"
        const val COLUMN_TIME = "column_time"
    }
}
