/*
 * Random2 forwarding each call to the Random from getRandom.
 */
package random;

import java.util.Random;

public abstract class RandomSource extends Random2 {

    public abstract Random getRandom();

    @Override
    public final int nextBits(int bits) {
        // Takes the top bits of nextInt; the -bits>>31 mask yields 0 for bits 0, where a shift by
        // 32 would not.
        return -bits >> 31 & this.getRandom().nextInt() >>> (32 - bits);
    }

    @Override
    public final int nextInt() {
        return this.getRandom().nextInt();
    }

    @Override
    public final int nextInt(int bound) {
        return this.getRandom().nextInt(bound);
    }
}
