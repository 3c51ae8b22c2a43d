package me.melsavex.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import me.melsavex.common.table.User;

/** user_table. */
@Dao
public interface AuthDao {

    /** Removes the stored user (the table holds this account's user alone). */
    @Query("DELETE FROM user_table")
    void deleteAll();

    /** Stores the signed-in user, replacing a stored row with the same key; returns the row id. */
    /** Stores the signed-in user, replacing an older row of the same key; returns its row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(User user);
}
