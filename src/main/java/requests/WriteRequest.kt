/*
 * Room's open helper calls these callbacks. createAllTables builds the single table in a new
 * database file, dropAllTables removes it, and onOpen passes each opened connection back to the
 * generated database object. The 1 given to the superclass is the schema version the helper
 * checks.
 */
package requests

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl

/**
 * The servers database's schema (version 1) for Room's open helper: the servers_list table with
 * the column names the DAO's SQL uses.
 */
class WriteRequest(private val database: VPNDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    /**
     * IF NOT EXISTS leaves an existing table untouched on a repeat call. id is the primary key, so
     * two rows can never share it. Only shadow_socks_countries_list, total_users and allowed_users
     * may hold NULL.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `servers_list` (`id` INTEGER NOT NULL, `countryName` TEXT NOT NULL, " +
                "`city_name` TEXT NOT NULL, `flag` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `lat` TEXT NOT NULL, " +
                "`lng` TEXT NOT NULL, `ip_address` TEXT NOT NULL, `protocol` TEXT NOT NULL, `server_content` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, `user_name` TEXT NOT NULL, `password` TEXT NOT NULL, `server_type` TEXT NOT NULL, " +
                "`ping` INTEGER NOT NULL, `domain` TEXT NOT NULL, `port` TEXT NOT NULL, `encryption_method` TEXT NOT NULL, " +
                "`shadow_socks_countries_list` TEXT, `total_users` INTEGER, `allowed_users` INTEGER, PRIMARY KEY(`id`))"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Removes the table together with all of its rows.
        db.execSQL("DROP TABLE IF EXISTS `servers_list`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    /**
     * Without this call, the database object is not told that a connection has been opened.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }
}
