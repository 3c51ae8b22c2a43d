/*
 * Supplies the SQL for one group_table write: queryType 0 deletes a row by its identity, and any
 * other value rewrites all ten columns of that row.
 */
package db.dao;

import org.jetbrains.annotations.NotNull;

import roomdb.RoomDatabase;

public final class GroupQuery extends adapters.EntityInserter
{
    public final int queryType;

    public GroupQuery(@NotNull RoomDatabase database , int queryType) {
        super(database , 0);
        this.queryType = queryType;
    }

    @NotNull
    @Override
    public final String createQuery()
    {
        // The update form has eleven placeholders: ten SET values in column order, then the
        // identity again at position 11 for the WHERE clause.
        return this.queryType != 0 ? "UPDATE OR REPLACE `group_table` SET `column_group_identity` = ?,`column_owner_id` = ?,`column_unread_count` = ?,`column_recent_messages` = ?,`column_last_seen_id` = ?,`column_update_at` = ?,`column_status` = ?,`column_friend_type` = ?,`column_priority_message` = ?,`column_matching` = ? WHERE `column_group_identity` = ?" : "DELETE FROM `group_table` WHERE `column_group_identity` = ?";
    }
}
