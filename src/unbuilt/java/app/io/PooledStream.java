/*
 * Wraps a stream so that closing it lowers its pool entry's open count, and the last close on an
 * entry flagged for removal takes that entry out of the pool.
 */
package app.io;

import java.io.IOException;

import stream.BaseStream;
import stream.ForwardingStream;

public final class PooledStream extends ForwardingStream {
    public boolean closed;
    public final ResourcePool pool;
    public final PooledEntry entry;

    public PooledStream(BaseStream delegate, ResourcePool pool, PooledEntry entry) {
        super(delegate);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();

        // The delegate is closed on every call, but this flag stops a repeated close from lowering
        // the count twice.
        if (closed)
            return;

        closed = true;

        // The last open stream on an entry marked for removal removes it from the pool.
        synchronized (pool) {
            if (--entry.openCount == 0 && entry.pendingRemoval) {
                pool.removeEntry(entry);
            }
        }
    }
}
