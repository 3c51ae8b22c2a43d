package me.melsavex.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import me.melsavex.common.table.Contacts;

/** contact_table: the chat peers' profiles (identity = the peer's user id). */
@Dao
public interface ContactDao {

    /**
     * Storing a contact whose key is already in contact_table replaces that whole row, so a
     * refreshed profile overwrites the stored one instead of adding another.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Contacts contact);

    /** All contacts, again after each change of the table. */
    @Query("SELECT * FROM contact_table")
    Flow<List<Contacts>> getContacts();

    /** The contact of a conversation's owner (the peer) has that owner's id as identity. */
    @Query("DELETE FROM contact_table WHERE column_contacts_identity = :ownerId")
    void deleteByOwner(String ownerId);

    /** Sets the account status (1 or 0) of the contact with this identity. */
    @Query("UPDATE contact_table SET column_account_status = :status WHERE column_contacts_identity = :identity")
    void updateContactStatus(boolean status, String identity);
}
