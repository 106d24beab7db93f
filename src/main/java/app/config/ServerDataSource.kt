/*
 * Reads and writes rows of the servers_list table by handing DAO-bound callables to
 * CoroutinesRoom.execute, which runs them off the caller's thread. Reads pass false for the
 * transaction flag plus a CancellationSignal. Writes pass true, so each one runs inside a database
 * transaction. Every call casts the DAO's database to VPNDatabase_Impl.
 */
package app.config

import android.os.CancellationSignal
import app.servers.DivViewHelper
import app.servers.ServerDeleteCallable
import app.servers.ServerInsertCallable
import app.servers.ServerQueryCallable
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

class ServerDataSource(vpnDB: VPNDatabase) {
    private val serverDao: DivViewHelper = vpnDB.dao

    suspend fun hasServerById(serverId: Int): Boolean {
        // The second argument to acquire is the number of bind arguments; the single placeholder
        // gets the id on the next line.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM servers_list  WHERE id =? LIMIT 1", 1)
        query.bindLong(1, serverId.toLong())
        val signal = CancellationSignal()
        val callable = ServerQueryCallable(serverDao, query, 0)
        // The id counts as present when the callable returns a non-null result.
        return CoroutinesRoom.execute(
            serverDao.database as VPNDatabase_Impl,
            false,
            signal,
            callable
        ) != null
    }

    suspend fun insertServer(server: ServerEntity): Boolean {
        // Mode 0 of the callable inserts the entity and yields its row id
        val callable = ServerInsertCallable(serverDao, server, 0)
        // A row id of -1 counts as failure; any other id counts as success.
        return CoroutinesRoom.execute(serverDao.database as VPNDatabase_Impl, true, callable) != -1L
    }

    suspend fun updateServer(server: ServerEntity): Boolean {
        // Mode 1 of the callable updates the entity and yields the affected row count
        val callable = ServerInsertCallable(serverDao, server, 1)
        return CoroutinesRoom.execute(serverDao.database as VPNDatabase_Impl, true, callable) as Int > 0
    }

    suspend fun getAllServers(): List<ServerEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM servers_list", 0)
        val signal = CancellationSignal()
        // Any kind other than 0 reads every row into a list.
        val callable = ServerQueryCallable(serverDao, query, 1)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(
            serverDao.database as VPNDatabase_Impl,
            false,
            signal,
            callable
        ) as List<ServerEntity>
    }

    suspend fun deleteServerById(serverId: Int) {
        // The callable's result is discarded, so callers get no signal whether a row was removed.
        CoroutinesRoom.execute(serverDao.database as VPNDatabase_Impl, true, ServerDeleteCallable(serverDao, serverId))
    }
}
