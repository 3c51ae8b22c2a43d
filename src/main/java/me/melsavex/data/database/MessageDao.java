package me.melsavex.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import me.melsavex.common.table.Message;

/** messages_table: chat messages, their bodies still encrypted. */
@Dao
public interface MessageDao {

    /** A message already stored under the same id is replaced (edits come in this way). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Message message);

    /**
     * Room inserts the list in one transaction; messages whose id is already stored are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Message> messages);

    /**
     * Every message of every group, in no set order; a blocking call, so Room throws on the main
     * thread because the builder does not allow main-thread queries.
     */
    @Query("SELECT * FROM messages_table")
    List<Message> getMessages();

    /** The group's newest stored message, or null. */
    @Query("SELECT * FROM messages_table WHERE column_group_id = :groupId ORDER BY column_time DESC LIMIT 1")
    Message getLastMessage(String groupId);

    /**
     * The group's newest pageSize messages, oldest first (the order the chat's list keeps: older
     * rows before, new ones after), again after each change of the table.
     */
    @Query("SELECT * FROM (SELECT * FROM messages_table WHERE column_group_id = :groupId ORDER BY column_time DESC LIMIT :pageSize) ORDER BY column_time")
    Flow<List<Message>> observeMessages(String groupId, int pageSize);

    /**
     * An empty list deletes nothing, and ids that are not stored are passed over.
     */
    @Query("DELETE FROM messages_table WHERE column_message_identity IN (:messageIds)")
    void deleteMessageIdentities(List<String> messageIds);

    /** Deletes the messages of the group with this identity. */
    @Query("DELETE FROM messages_table WHERE column_group_id = :groupIdentity")
    void deleteByIdentity(String groupIdentity);
}
