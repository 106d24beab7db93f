package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.dispatch.Executor2
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves one of two roles, depending on the constructor used:
 * a reusable compiled statement (database, in-use flag, lazily compiled statement)
 * or a pending result (executor, handler, future).
 */
abstract class SharedSqlStatement {

    /**
     * Each field holds a different type depending on the constructor, and every method casts it,
     * so calling a method of the other role throws ClassCastException.
     */
    val base: Any
    val state: Any
    val resource: Any

    constructor(database: RoomDatabase) {
        base = database
        state = AtomicBoolean(false)
        // Compiled only on first use, so constructing this does not touch the database.
        resource = lazy { database.compileStatement(createSql()) }
    }

    constructor(executor: Executor2, handler: ResultHandler, future: ListenableFuture<*>) {
        base = executor
        state = handler
        resource = future
    }

    fun acquire(): SupportSQLiteStatement {
        val database = base as RoomDatabase
        database.assertNotMainThread()
        // The shared statement is handed out only while nobody else holds it
        if ((state as AtomicBoolean).compareAndSet(false, true)) {
            // Only the caller that flips the flag from false to true gets the shared statement,
            // which is compiled once.
            return (resource as Lazy<*>).value as SupportSQLiteStatement
        }
        // While the shared statement is held, each caller gets a freshly compiled statement that
        // is never cached.
        val sql = createSql()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    /**
     * Only valid for the executor/handler/future constructor; the listener runs on the stored
     * executor once the future completes.
     */
    fun addCompletionListener() {
        val listener = CompletionListener(this)
        val executor = base as Executor2
        (resource as ListenableFuture<*>).addListener(listener, executor)
    }

    fun release(statement: SupportSQLiteStatement) {
        // Only the shared instance clears the in-use flag. Reading the lazy value here compiles
        // the shared statement if it was never acquired.
        if (statement === (resource as Lazy<*>).value as SupportSQLiteStatement) {
            (state as AtomicBoolean).set(false)
        }
    }

    abstract fun createSql(): String

    abstract fun serialize(data: Any): ByteArray
}
