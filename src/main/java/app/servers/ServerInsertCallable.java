/*
 * Writes one ServerEntity as either an insert or an update, chosen by the kind passed at
 * construction. Both paths take the database and a statement adapter from the holder, bind the
 * entity and run the statement inside a transaction. Each path releases the statement in an inner
 * finally before the outer finally ends the transaction.
 */
package app.servers;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity;

import java.util.concurrent.Callable;

public final class ServerInsertCallable implements Callable<Object> {
    public final DivViewHelper daoHolder;
    public final ServerEntity entity;
    /**
     * 0 selects insert; every other value selects update.
     */
    public final int kind;

    public ServerInsertCallable(final DivViewHelper _daoHolder, final ServerEntity _entity, final int kind) {
        this.kind = kind;
        daoHolder = _daoHolder;
        entity = _entity;
    }

    @Override
    public final Object call() {
        // Kind 0 inserts the server and returns its row id; any other kind updates it and returns the row count.
        switch (kind) {
            case 0: {
                DivViewHelper holder = daoHolder;
                RoomDatabase database = (VPNDatabase_Impl) holder.baseBinder;
                // The transaction opens before the statement is acquired. setTransactionSuccessful
                // runs only after executeInsert returns, so an exception leaves the insert
                // uncommitted when endTransaction runs.
                database.beginTransaction();
                Long rowId;
                try {
                    ServerEntityInsertAdapter adapter = (ServerEntityInsertAdapter) holder.typefaceResolver;
                    ServerEntity item = entity;
                    SupportSQLiteStatement statement = adapter.acquire();
                    long insertedId;
                    try {
                        adapter.bind(statement, item);
                        insertedId = statement.executeInsert();
                    } finally {
                        adapter.release(statement);
                    }
                    // The long row id is boxed as a Long because call returns Object.
                    rowId = insertedId;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return rowId;
            }
            default: {
                DivViewHelper holder = daoHolder;
                RoomDatabase database = (VPNDatabase_Impl) holder.baseBinder;
                database.beginTransaction();
                try {
                    ServerEntityUpdateAdapter adapter = (ServerEntityUpdateAdapter) holder.accessibilityProvider;
                    ServerEntity item = entity;
                    SupportSQLiteStatement statement = adapter.acquire();
                    int updatedRows;
                    try {
                        adapter.bind(statement, item);
                        updatedRows = statement.executeUpdateDelete();
                    } finally {
                        adapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                    // The row count is computed and the transaction marked successful before this
                    // return. The finally below still runs endTransaction, which then commits. A
                    // count of 0 means no row was changed.
                    return updatedRows;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
