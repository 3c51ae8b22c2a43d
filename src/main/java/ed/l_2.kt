package ed

/**
 * A descriptor that keeps its element names as a set, read through [b] (kotlinx.serialization's
 * own such interface is internal to that library).
 */
interface l_2 {
    /**
     * Returns the descriptor's element names; being a Set, duplicates collapse.
     */
    fun b(): Set<String>
}
