/*
 * Provides the generated Room implementation of VPNDatabase, which has one table, servers_list.
 * Room builds the SQLite helper through createOpenHelper and the change tracker through
 * createInvalidationTracker. Once the connection is open, onOpened stores it and starts tracking.
 * getDao lazily creates a single shared DivViewHelper, and clearAllTables empties the table and
 * then compacts the file.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import requests.WriteRequest
import app.servers.DivViewHelper

class VPNDatabase_Impl : VPNDatabase() {
    /**
     * Volatile so that the unlocked first check in getDao sees a DAO published by another thread.
     */
    @Volatile
    @JvmField
    var serverDao: DivViewHelper? = null

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no views or shadow tables, so both maps stay empty and only servers_list is
        // watched.
        val hashMap = HashMap<String, String>(0)
        val map = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, hashMap, map, "servers_list")
    }

    override fun createOpenHelper(databaseConfig: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Open helper that validates the schema against the identity hashes
        val callback = RoomOpenHelper(databaseConfig, WriteRequest(this), "d305f2e5bcdd59017ed4435fec5a3d01", "05b1a88477fa43bf969179a355c4dcd9")
        val context: Context = databaseConfig.context
        val options = SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfig.name).callback(callback).build()
        return databaseConfig.sqliteOpenHelperFactory.create(options)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are declared, so schema changes rely on other migration handling.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val hashMap = HashMap<Class<*>, List<Class<*>>>()
        // DivViewHelper is registered with an empty converter list.
        hashMap[DivViewHelper::class.java] = Collections.emptyList()
        return hashMap
    }

    override fun clearAllTables() {
        // Throws on the main thread because the delete, checkpoint and VACUUM all block on disk
        // I/O.
        super.assertNotMainThread()
        val database = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            database.execSQL("DELETE FROM `servers_list`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, so the write-ahead log is flushed into the main file even if the
            // delete failed.
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction remains open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM")
            }
        }
    }

    /** Called by the open helper once the database is open: Room's invalidation tracking starts here. */
    internal fun onOpened(database: SupportSQLiteDatabase) {
        mDatabase = database
        internalInitInvalidationTracker(database)
    }

    override fun getDao(): DivViewHelper {
        if (this.serverDao != null) {
            return this.serverDao!!
        }
        // Re-checks under the lock so that two racing callers create only one DAO instance.
        val dao = synchronized(this) {
            if (this.serverDao == null) {
                this.serverDao = DivViewHelper(this)
            }
            this.serverDao!!
        }
        return dao
    }
}
