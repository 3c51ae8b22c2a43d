package app.concurrent;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import coroutines.NotCompleted;

/**
 * Linked list segment whose state packs the number of cleaned slots (low 16 bits)
 * and the number of pointers to it (high bits) into a single int.
 */
public abstract class SegmentBase extends DataSource implements NotCompleted {

    public final long segmentId;
    private volatile int cleanedAndPointers;
    public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(SegmentBase.class, "cleanedAndPointers");

    public SegmentBase(long id, SegmentBase prev, int pointers) {
        super(prev);
        segmentId = id;
        // The pointer count starts in the high bits, so 2 pointers give 2 << 16 = 131072 with zero
        // cleaned slots.
        cleanedAndPointers = pointers << 16;
    }

    /**
     * Returns `true` if this segment is logically removed,
     * that is, all the slots are cleaned, there are no pointers to this segment
     * and it is not the last segment.
     */
    @Override
    public final boolean isReclaimable() {
        // Reclaimable only when the whole packed value equals the slot count, which means the
        // pointer bits are zero and every slot is cleaned; the last segment is never reclaimable.
        return (pointersUpdater.get(this) == getSlotCount()) && getNext() != null;
    }


    /**
     * Releases one pointer and returns `true` if this segment is logically removed afterwards.
     */
    public final boolean tryReleasePointer() {
        // Subtracting 65536 drops one pointer without touching the cleaned count in the low 16
        // bits.
        return (pointersUpdater.addAndGet(this, -(65536)) == getSlotCount()) && getNext() != null;
    }

    /**
     * Counts one more cleaned slot and removes the segment once all slots are cleaned
     * and no pointers remain.
     */
    public final void acquirePointer() {
        // Adds one to the low 16 bits; the segment is removed once the packed value reaches the
        // slot count, so this never removes the last segment check-free.
        if (pointersUpdater.incrementAndGet(this) == getSlotCount()) {
            remove();
        }
    }

    /**
     * Adds a pointer only while the segment is not logically removed; retries on contention so a
     * removed segment never regains a pointer.
     */
    public final boolean tryAcquirePointer() {
        int value;
        do {
            value = pointersUpdater.get(this);
            if ((value == getSlotCount() && getNext() != null))
                return false;
        } while (!pointersUpdater.compareAndSet(this, value, value + 65536));
        return true;
    }

    public abstract int getSlotCount();

    public abstract void cleanupSlot(int index, CoroutineContext context);
}
