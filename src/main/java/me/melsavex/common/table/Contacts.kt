/*
 * Maps a contact record to a Room table keyed by its identity string, with every column name kept
 * as a companion constant that the annotations use. The companion also holds a raw CREATE TABLE
 * script built from those same constants.
 */
package me.melsavex.common.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Contacts.TABLE_NAME)
data class Contacts(
    @PrimaryKey @ColumnInfo(name = Contacts.COLUMN_CONTACTS_IDENTITY)
    var identity:String,
    @ColumnInfo(name = Contacts.COLUMN_NAME)
    var name:String,
    @ColumnInfo(name = Contacts.COLUMN_ONLINE_TIME)
    var online:Double,
    @ColumnInfo(name = Contacts.COLUMN_PHOTO)
    var photo:String,
    @ColumnInfo(name = Contacts.COLUMN_LANGUAGE)
    var language:String,
    @ColumnInfo(name = Contacts.COLUMN_UPDATE_AT)
    var updateAt:Long,
    @ColumnInfo(name = Contacts.COLUMN_VERIFY_STATUS)
    var verifyStatus:Int,
    @ColumnInfo(name = Contacts.COLUMN_ACCOUNT_STATUS)
    var accountStatus:Int
){
    companion object{
        const val TABLE_NAME = "contact_table"
        const val COLUMN_CONTACTS_IDENTITY = "column_contacts_identity"
        const val COLUMN_NAME = "column_name"
        const val COLUMN_ONLINE_TIME = "column_online_time"
        const val COLUMN_LANGUAGE = "column_language"
        const val COLUMN_PHOTO = "column_photo"
        const val COLUMN_UPDATE_AT = "column_update_at"
        const val COLUMN_VERIFY_STATUS = "column_verify_status"
        const val COLUMN_ACCOUNT_STATUS = "column_account_status"

        /**
         * This script adds an autoincrement id column as its key and stores identity as plain
         * TEXT; IF NOT EXISTS leaves an existing table untouched.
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
