/*
 * Picks one of four fixed group_table statements by queryType. Two update unread counts, by group
 * or by owner, and two delete rows, by group or by owner.
 */
package db.dao;

import org.jetbrains.annotations.NotNull;

import roomdb.RoomDatabase;

public final class GroupUpdateDeleteQuery extends statements.StatementPool
{
    public final int queryType;

    public GroupUpdateDeleteQuery(@NotNull RoomDatabase database , int queryType)
    {
        super(database);
        this.queryType = queryType;
    }

    @NotNull
    @Override
    public final String createQuery()
    {
        switch (this.queryType)
        {
            case 0:
                return "UPDATE group_table SET column_unread_count = ?, column_priority_message = ? WHERE column_group_identity = ?";
            case 1:
                return "UPDATE group_table SET column_unread_count = ? WHERE column_owner_id = ?";
            case 2:
                return "DELETE FROM group_table WHERE column_group_identity = ?";
            // Any queryType other than 0, 1 or 2 lands here, so 3 and also 7 both delete every
            // group row of the given owner.
            default:
                return "DELETE FROM group_table WHERE column_owner_id = ?";
        }
    }
}
