/*
 * Stores one fixed-size block of channel cells, each kept as an element and a state side by side
 * in one atomic array, and tidies a cell when the coroutine waiting in it is cancelled.
 * cleanupSlot reads the state with getState and swaps it with casState. It then clears the element
 * and, for receivers, releases the cell's global slot through cleanUpAfterCell. Slot indices below
 * SEGMENT_SIZE name receivers, and the rest name senders of the same cell.
 */
package app.channel

import callbacks.callUndelivered
import coroutines.Waiter
import app.concurrent.SegmentBase
import waiters.CellWaiter
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment(id: Long, prev: ChannelSegment?, val channel: Channel<*>?, pointers: Int) :
    SegmentBase<ChannelSegment>(id, prev, pointers) {
    /**
     * Each cell takes two entries: the element at 2*i and the state at 2*i+1.
     */
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    override val maxSlots: Int get() = SEGMENT_SIZE

    override fun cleanupSlot(
        index: Int,
        closedCallbackContext: CoroutineContext
    ) {
        // Example: index SEGMENT_SIZE+3 is a sender in cell 3, with its element at 6 and its state
        // at 7.
        val isSenderCoroutine = index >= SEGMENT_SIZE
        val cellIndex = if (isSenderCoroutine) index - SEGMENT_SIZE else index
        // Read before the loop so the element can still go to onCancellation after the cell is
        // cleared.
        val element = cells[cellIndex * 2]
        // 셀 상태에 따라 취소를 처리합니다. 전환 중인 상태이면 다시 시도합니다.
        while (true) {
            val state = getState(cellIndex)
            when {
                state is Waiter || state is Closed -> {
                    if (casState(cellIndex, state, if (isSenderCoroutine) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                        this.lazySetCell(cellIndex, null) // help GC
                        cleanUpAfterCell(cellIndex, !isSenderCoroutine)
                        if (isSenderCoroutine) {
                            channel!!.onCancellation?.callUndelivered(element, closedCallbackContext)
                        }
                        return
                    }
                }
                // The cell is already interrupted, so the element is only dropped and reported;
                // this branch skips cleanUpAfterCell.
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    this.lazySetCell(cellIndex, null)
                    if (isSenderCoroutine) {
                        channel!!.onCancellation?.callUndelivered(element, closedCallbackContext)
                    }
                    return
                }
                // Another party is partway through a transition, so this spins until the state
                // settles.
                state === RESUMING_BY_EB || state === RESUMING_BY_RCV -> continue
                state === DONE_RCV || state === BUFFERED -> return
                state === CHANNEL_CLOSED -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun casState(index: Int, expect: Any?, update: Any?): Boolean {
        val slot = index * 2 + 1
        // Retries only while the slot still holds expect; once it holds any other value, the swap
        // counts as failed.
        while (!cells.compareAndSet(slot, expect, update)) {
            if (cells[slot] !== expect) return false
        }
        return true
    }

    fun getState(index: Int): Any? = cells.get(index * 2 + 1)

    fun cleanUpAfterCell(index: Int, isReceiver: Boolean) {
        if (isReceiver)
            // This is the cell's position across all segments: segment 2, cell 5 gives
            // 2*SEGMENT_SIZE+5.
            channel!!.releaseSlot(id * SEGMENT_SIZE + index)
        onCleaned()
    }

    fun getAndClearCell(index: Int): Any? {
        val element = cells[index * 2]
        this.lazySetCell(index, null)
        return element
    }

    fun lazySetCell(index: Int, value: Any?) {
        cells.lazySet(index * 2, value)
    }

    fun setWaiter(index: Int, waiter: CellWaiter) {
        cells[index * 2 + 1] = waiter
    }
}
