package app.pool;

import androidx.core.util.Pools;

public final class SynchronizedPool extends Pools.SimplePool {

    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final boolean release(Object obj) {
        boolean zRelease;
        // acquire and release lock the same object, so these two calls never run SimplePool's pool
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
