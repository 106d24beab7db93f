/*
 * Deletes one server row by id inside a database transaction, using a shared delete statement and
 * a database that both come from the holder passed in. The call returns kotlin Unit, so callers
 * get no row count.
 */
package app.servers;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.statements.ServerDeleteStatement;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl;

import java.util.concurrent.Callable;

public final class ServerDeleteCallable implements Callable<Object> {
    public final DivViewHelper daoHolder;
    public final int id;

    public ServerDeleteCallable(final DivViewHelper _daoHolder, final int id) {
        super();
        daoHolder = _daoHolder;
        this.id = id;
    }

    @Override
    public final Object call() {
        DivViewHelper holder = daoHolder;
        SharedSQLiteStatement deleteStatement = (ServerDeleteStatement) holder.errorCollectors;
        RoomDatabase database = (VPNDatabase_Impl) holder.baseBinder;
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when the delete or the transaction throws, so the shared statement is
        // always handed back.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}
