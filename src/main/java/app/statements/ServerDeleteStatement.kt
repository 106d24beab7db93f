package app.statements

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes one servers_list row; the id is bound as the statement's one argument.
 */
class ServerDeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM servers_list WHERE id = ?"
}
