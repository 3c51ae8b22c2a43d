/*
 * Creates a CacheStore for the given context, config and set, turning a CacheLoadException from
 * its constructor into a CacheException that keeps it as the cause.
 */
package cache;

import android.content.Context;

import java.util.LinkedHashSet;

import callbacks.CacheConfig;
import errors.CacheException;
import errors.CacheLoadException;
import app.callbacks.CacheStore;

public final class CacheFactory {
    public static CacheStore createCache(Context context, CacheConfig callbacks, LinkedHashSet linkedHashSet) throws CacheException {
        try {
            return new CacheStore(context, callbacks, linkedHashSet);
        } catch (CacheLoadException e) {
            throw new CacheException(e);
        }
    }
}
