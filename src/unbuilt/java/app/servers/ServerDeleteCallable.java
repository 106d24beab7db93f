package app.servers;

import app.common.Done;
import app.database.SharedSqlStatement;
import app.db.Database;
import app.sqlite.CompiledStatement;
import app.statements.ServerDeleteStatement;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Deletes the server row with the given id in its own transaction.
 */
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
        SharedSqlStatement deleteStatement = (ServerDeleteStatement) holder.errorCollectors;
        Database database = (VPNDatabase_Impl) holder.baseBinder;
        CompiledStatement statement = deleteStatement.acquireStatement();
        // Parameter indexes start at 1. The id is bound before the transaction begins.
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
            // The outer finally returns the statement even if beginning or ending the transaction
            // throws.
            deleteStatement.releaseStatement(statement);
        }
        // Returns a fixed marker rather than the number of deleted rows.
        return Done.INSTANCE;
    }
}
