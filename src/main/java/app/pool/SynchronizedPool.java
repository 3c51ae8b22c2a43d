package app.pool;

import solver.DataSource;

public final class SynchronizedPool extends DataSource {

    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i, 1);
    }

    @Override
    public final boolean release(Object obj) {
        boolean zRelease;
        // acquire and release lock the same object, so these two calls never run DataSource's pool
        // logic concurrently.
        synchronized (this.lock) {
            zRelease = super.release(obj);
        }
        return zRelease;
    }

    @Override
    public final Object acquire() {
        Object objAcquire;
        synchronized (this.lock) {
            objAcquire = super.acquire();
        }
        return objAcquire;
    }
}
