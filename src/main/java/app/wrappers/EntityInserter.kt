package app.wrappers

import app.config.SqlStatement
import app.data.StatementPool
import failures.ReadException
import room.RoomDatabase
import scan.ScanRequest

/**
 * Subclasses supply query and bind. insert draws a statement from the pool for each call.
 */
abstract class EntityInserter : StatementPool {
    constructor() : super(3)

    // Both variants use the same base constructor.
    constructor(database: RoomDatabase, kind: Int) : super(database)

    @Throws(ReadException::class)
    abstract fun query(request: ScanRequest): List<Any?>

    abstract fun bind(statement: SqlStatement, value: Any?)

    open fun insert(value: Any?) {
        // Releasing in finally returns the statement to the pool even when bind or executeInsert
        // throws.
        val stmt = acquireStatement()
        try {
            bind(stmt, value)
            stmt.executeInsert()
        } finally {
            releaseStatement(stmt)
        }
    }
}
