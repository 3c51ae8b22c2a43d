/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomHolder extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Random();
    }
}
