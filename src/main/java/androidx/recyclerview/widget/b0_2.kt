package androidx.recyclerview.widget

/**
 * A prefetch task: [a] immediate, [b] view velocity, [c] distance to the item, [d] the list it
 * belongs to.
 */
class b0_2 {
    /**
     * The defaults describe an empty task: not immediate, no velocity or distance, and no list.
     */
    @JvmField var a: Boolean = false
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: RecyclerView? = null
}
