package me.melsavex.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import me.melsavex.common.table.Conversation;

/** group_table: one row per conversation (group identity, owner = the peer). */
@Dao
public interface ConversationDao {

    /**
     * Inserting an existing key replaces the row, and getGroup then emits the list again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Conversation conversation);

    /** All conversations, latest update first, again after each change of the table. */
    @Query("SELECT * FROM group_table ORDER BY column_update_at DESC")
    Flow<List<Conversation>> getGroup();

    /** The most recently updated conversation, or null. */
    @Query("SELECT * FROM group_table ORDER BY column_update_at DESC LIMIT 1")
    Conversation fetchLastGroupsSync();

    /**
     * Sets both counts of one conversation at once; a groupId with no stored row changes nothing.
     */
    @Query("UPDATE group_table SET column_unread_count = :unreadCount, column_priority_message = :priorityCount WHERE column_group_identity = :groupId")
    void updateGroupUnreadCount(int unreadCount, int priorityCount, String groupId);

    /** Deletes the conversation with this group identity (it was removed on the server). */
    @Query("DELETE FROM group_table WHERE column_group_identity = :groupId")
    void emitGroupById(String groupId);

    /**
     * Removes every conversation with this owner, not only the first match.
     */
    @Query("DELETE FROM group_table WHERE column_owner_id = :ownerId")
    void deleteByOwner(String ownerId);
}
