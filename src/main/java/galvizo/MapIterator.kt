/*
 * Iterates an ArrayMap by position and yields entries, keys or values depending on kind (0, 1, or
 * any other value). Each branch throws NoSuchElementException once index reaches map.size, keeps
 * the yielded position in lastIndex and then calls advance.
 */
package galvizo

class MapIterator(
    map: ArrayMap,
    val kind: Int
) : MapIteratorBase(map), MutableIterator<Any?> {

    override fun next(): Any? = when (kind) {
        // entries
        0 -> {
            if (index >= map.size)
                throw NoSuchElementException()

            lastIndex = index++

            MapEntry(map, lastIndex).also { advance() }
        }
        // keys
        1 -> {
            if (index >= map.size)
                throw NoSuchElementException()

            lastIndex = index++
            map.keys[lastIndex].also { advance() }
        }
        // values
        else -> {
            if (index >= map.size)
                throw NoSuchElementException()

            lastIndex = index++
            map.values!![lastIndex].also { advance() }
        }
    }
}
