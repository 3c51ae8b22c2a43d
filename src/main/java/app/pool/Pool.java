/*
 * Object pool contract: acquire hands out an instance, release takes one back.
 */
package app.pool;

public interface Pool {

    Object acquire();

    boolean release(Object obj);
}
