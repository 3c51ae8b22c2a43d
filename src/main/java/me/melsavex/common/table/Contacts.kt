package me.melsavex.common.table

data class Contacts(
    var identity:String,
    var name:String,
    var online:Double,
    var photo:String,
    var language:String,
    var updateAt:Long,
    var verifyStatus:Int,
    var accountStatus:Int
){
    companion object{
        const val TABLE_NAME = "contact_table"
        const val COLUMN_CONTACTS_IDENTITY = "column_contacts_identity"
        const val COLUMN_NAME = "column_name"
        /**
         * Holds the Double online field, stored as REAL.
         */
        const val COLUMN_ONLINE_TIME = "column_online_time"
        const val COLUMN_LANGUAGE = "column_language"
        const val COLUMN_PHOTO = "column_photo"
        const val COLUMN_UPDATE_AT = "column_update_at"
        const val COLUMN_VERIFY_STATUS = "column_verify_status"
        const val COLUMN_ACCOUNT_STATUS = "column_account_status"

        /**
         * Column order differs from field order: identity comes last, and the autoincrement id has
         * no matching field. Read rows by column name, not by position.
         */
        const val SCRIPT_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_ONLINE_TIME REAL," +
                "$COLUMN_PHOTO TEXT," +
                "$COLUMN_LANGUAGE TEXT," +
                "$COLUMN_UPDATE_AT INTEGER," +
                "$COLUMN_VERIFY_STATUS INTEGER," +
                "$COLUMN_ACCOUNT_STATUS INTEGER," +
                "$COLUMN_CONTACTS_IDENTITY TEXT" +
                ")"
    }
}
