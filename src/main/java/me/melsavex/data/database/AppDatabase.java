package me.melsavex.data.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import me.melsavex.common.table.Call;
import me.melsavex.common.table.Contacts;
import me.melsavex.common.table.Conversation;
import me.melsavex.common.table.Message;
import me.melsavex.common.table.RecentFiles;
import me.melsavex.common.table.User;

/**
 * The app's local database. Each account has its own file, named by the DataStore key
 * database_name; Room generates AppDatabase_Impl and the DAO implementations at compile time.
 */
@Database(
        entities = {User.class, Conversation.class, Message.class, RecentFiles.class, Call.class, Contacts.class},
        version = 2,
        exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {

    /** The database last built; sign-out closes it and sets it back to null. */
    @Nullable
    public static volatile AppDatabase instance;

    /** The name the current instance was built with. */
    @Nullable
    private static String instanceName;

    /** Databases made before column_matching existed get the column (Conversation's script). */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL(Conversation.SCRIPT_ADD_COLUMN_MATCHING);
        }
    };

    /** user_table: the signed-in user. */
    public abstract AuthDao authDao();

    /** messages_table. */
    public abstract MessageDao messageDao();

    /** contact_table. */
    public abstract ContactDao contactDao();

    /** group_table. */
    public abstract ConversationDao groupAndContactDao();

    /** The callers' name for the user_table DAO, where sign-in stores the user. */
    /** The callers' second name for the user_table DAO. */
    public AuthDao session() {
        return authDao();
    }

    /** The callers' second name for the messages_table DAO. */
    public MessageDao systemIdInfoDao() {
        return messageDao();
    }

    /**
     * Returns the open database of the given name, building it on first use. A call with another
     * name closes the previous user's database. Without a name (nobody signed in) the database is
     * kept in memory only.
     */
    @NonNull
    public static AppDatabase build(@NonNull Context context, @Nullable String name) {
        // The lock makes compare, close and rebuild one step, so two callers never both build a
        // database for the same name.
        synchronized (AppDatabase.class) {
            // A null name is compared as the blank key; a null or blank name builds an in-memory
            // database, written to no file.
            String key = name == null ? "" : name;
            AppDatabase current = instance;
            // Same name as the open database: it is reused, not built again.
            if (current != null && key.equals(instanceName)) {
                return current;
            }
            if (current != null) {
                // The previous account's database is closed first, so a caller still holding that
                // old instance must not use it again.
                current.close();
            }
            // Application context, so the static instance keeps no Activity alive.
            Context appContext = context.getApplicationContext();
            RoomDatabase.Builder<AppDatabase> builder = key.trim().isEmpty()
                    ? Room.inMemoryDatabaseBuilder(appContext, AppDatabase.class)
                    : Room.databaseBuilder(appContext, AppDatabase.class, key);
            // Without MIGRATION_1_2 Room throws on opening a version 1 file, since no destructive
            // fallback is set.
            AppDatabase database = builder.addMigrations(MIGRATION_1_2).build();
            instance = database;
            instanceName = key;
            return database;
        }
    }
}
