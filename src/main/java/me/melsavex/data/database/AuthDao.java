package me.melsavex.data.database;

import androidx.room.Dao;
import androidx.room.Query;

/** user_table. */
@Dao
public interface AuthDao {

    /** Removes the stored user (the table holds this account's user alone). */
    @Query("DELETE FROM user_table")
    void deleteAll();
}
