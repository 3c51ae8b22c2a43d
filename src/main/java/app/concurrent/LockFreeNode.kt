package app.concurrent

import coroutines.DebugStrings
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeNode {

    @Volatile
    private var _removedRef: Any? = null

    /**
     * Both links start at the node itself, so a new node is a one-element circular list.
     */
    @Volatile
    private var _next: Any? = this // LockFreeNode | RemovedNode | OpDescriptor

    @Volatile
    private var _prev: Any? = this // LockFreeNode

    /**
     * Returns the live node preceding this one and fixes the prev pointer on the way.
     * Returns null if this node is removed.
     */
    fun findLiveNext(): LockFreeNode? {
        retry@ while (true) {
            val node = prevUpdater.get(this) as LockFreeNode
            var concurrentNode: LockFreeNode = node
            var next: LockFreeNode? = null
            while (true) {
                val nn = nextUpdater.get(concurrentNode)
                // concurrentNode links straight to this node, so it is the real predecessor. The
                // cached prev is updated by CAS, and a lost race restarts from the fresh prev.
                if (nn === this) {
                    if (node === concurrentNode) return concurrentNode
                    if (!prevUpdater.compareAndSet(this, node, concurrentNode)) continue@retry
                    return concurrentNode
                }
                if (isRemoved) return null // removed
                if (nn == null) {
                    return concurrentNode
                }
                // A pending operation may relink nodes, so it is completed and the walk starts
                // over.
                if (nn is OpDescriptor) {
                    nn.perform(concurrentNode)
                    continue@retry
                }
                // next holds the node before concurrentNode, if known. With it, the removed node
                // is unlinked by CAS. Without it, the walk steps back through prev.
                if (nn is RemovedNode) {
                    if (next != null) {
                        // unlink the removed node from its predecessor
                        if (!nextUpdater.compareAndSet(next, concurrentNode, nn.node)) continue@retry
                        concurrentNode = next
                        next = null
                    } else {
                        concurrentNode = prevUpdater.get(concurrentNode) as LockFreeNode
                    }
                    continue
                }
                // this is a real next -> move forward
                next = concurrentNode
                concurrentNode = nn as LockFreeNode
            }
        }
    }

    /**
     * Completes insertion of this node before [next] by pointing the prev of next at this node.
     *
     * @param next
     */
    fun insertBefore(next: LockFreeNode) {
        while (true) {
            val prev = prevUpdater.get(next) as LockFreeNode
            // This node's next no longer points at next, so the link changed and there is nothing
            // to complete.
            if (nextRaw !== next) return
            if (prevUpdater.compareAndSet(next, prev, this)) {
                // If this node was removed in the meantime, next.prev may point at a dead node, so
                // it is repaired.
                if (isRemoved)
                    next.findLiveNext()
                return
            }
        }
    }

    /**
     * Raw next value; pending operations found there are performed first.
     */
    val nextRaw: Any?
        get() {
            while (true) {
                val next = nextUpdater.get(this)
                if (next !is OpDescriptor) return next
                next.perform(this)
            }
        }

    /**
     * Returns the next node, or the node held by the removal marker.
     */
    fun getNextNode(): LockFreeNode {
        val next = nextRaw
        if (next is RemovedNode) return next.node ?: (next as LockFreeNode)
        return next as LockFreeNode
    }

    /**
     * Returns the live previous node, or walks back over removed nodes if this node is removed.
     */
    fun getPrevNode(): LockFreeNode {
        var node = findLiveNext()
        if (node == null) {
            node = prevUpdater.get(this) as LockFreeNode
            // This node is removed, so follow prev pointers until a live node is reached.
            while (node.isRemoved) node = prevUpdater.get(node) as LockFreeNode
        }
        return node
    }

    open val isRemoved: Boolean
        get() = nextRaw is RemovedNode

    override fun toString(): String = "${NodeDescription(this)}@${DebugStrings.address(this)}"

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_prev")

        @JvmField
        val removedRefUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_removedRef")
    }
}
