/*
 * Runs one Call on a named task and queues its result in the Dispatcher while the call is still
 * active.
 */
package app.net.http;

import app.net.http.task.NamedTask;

public final class ConnectionTask extends NamedTask {
    public final Call connection;
    public final Dispatcher pool;

    public ConnectionTask(String name, Call connection, Dispatcher pool) {
        super(name, true);
        this.connection = connection;
        this.pool = pool;
    }

    @Override
    public final long runTask() {
        try {
            Call connection = this.connection;
            CallResult result;
            try {
                result = connection.executeCached();
            } catch (Throwable failure) {
                // Any failure becomes a result with code 2, so an outcome is still delivered.
                result = new CallResult(connection, failure, 2);
            }

            Dispatcher pool = this.pool;
            // A call no longer in activeCalls has its result dropped.
            if (pool.activeCalls.contains(connection)) {
                pool.results.put(result);
            }

            return -1L;
        } catch (Throwable undeclared) {
            // Rethrows anything from this bookkeeping unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
