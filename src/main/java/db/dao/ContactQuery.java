/*
 * Supplies the SQL for one contact_table write, chosen by queryType: 0 deletes the row with a
 * given identity, and any other value rewrites all eight columns of that row.
 */
package db.dao;

import org.jetbrains.annotations.NotNull;

import roomdb.RoomDatabase;

public final class ContactQuery extends adapters.EntityInserter
{
    public final int queryType;

    public ContactQuery(@NotNull RoomDatabase database , int queryType)
    {
        super(database , 0);
        this.queryType = queryType;
    }

    @NotNull
    @Override
    public final String createQuery()
    {
        // The update form takes nine placeholders: the eight column values in SET order, then the
        // row's identity again for the WHERE clause at position 9.
        return this.queryType != 0 ? "UPDATE OR REPLACE `contact_table` SET `column_contacts_identity` = ?,`column_name` = ?,`column_online_time` = ?,`column_photo` = ?,`column_language` = ?,`column_update_at` = ?,`column_verify_status` = ?,`column_account_status` = ? WHERE `column_contacts_identity` = ?" : "DELETE FROM `contact_table` WHERE `column_contacts_identity` = ?";
    }
}
