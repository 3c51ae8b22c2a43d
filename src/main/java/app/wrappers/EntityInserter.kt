package app.wrappers

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room's insertion adapter: subclasses supply the query (createQuery) and bind. insert draws a
 * statement from Room's shared statement for each call.
 */
abstract class EntityInserter : SharedSQLiteStatement {

    // Both variants use the same base constructor.
    constructor(database: RoomDatabase, kind: Int) : super(database)

    abstract fun bind(statement: SupportSQLiteStatement, value: Any?)

    open fun insert(value: Any?) {
        // Releasing in finally returns the statement to the pool even when bind or executeInsert
        // throws.
        val stmt = acquire()
        try {
            bind(stmt, value)
            stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }
}
