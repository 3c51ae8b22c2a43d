/*
 * Gathers many unrelated orderings in one Comparator, where `kind` picks which one compare applies
 * and both arguments are cast to that ordering's type. Kinds 0 and 4 delegate to compareViews,
 * kinds 1 to 9 are handled inline, and any other value compares KeyedItem keys.
 */
package app.sorting

import android.view.View
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.q_2
import comparisons.ComparisonHelper
import items.KeyedItem
import me.melsavex.common.model.chat.ChatModel
import me.melsavex.common.model.main.Explore
import pager.PagerItemInfo
import pager.PagerLayoutParams
import views.ViewElevation

/**
 * Comparator que reune varias variantes; el entero de construccion elige cual se aplica.
 */
class SortingComparator(@JvmField val kind: Int) : Comparator<Any?> {

    /** Variante 0: por elevacion Z, de mayor a menor. Resto: por parametros de layout del pager. */
    fun compareViews(o1: View, o2: View): Int {
        // The explicit branches give a descending order, so a view at Z 8 sorts before one at Z 2.
        if (kind == 0) {
            val s1 = ViewElevation.getZ(o1)
            val s2 = ViewElevation.getZ(o2)
            return when {
                s1 > s2 -> -1
                s1 < s2 -> 1
                else -> 0
            }
        } else {
            val d1 = o1.layoutParams as PagerLayoutParams
            val d2 = o2.layoutParams as PagerLayoutParams
            // Every non-decor view sorts before every decor view whatever their positions; only
            // views on the same side are ordered by ascending position.
            if (d1.isDecor != d2.isDecor) return if (d1.isDecor) 1 else -1
            return d1.position - d2.position
        }
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0, 4 -> compareViews(o1 as View, o2 as View)
            1 -> {
                val a = o1 as q_2
                val b = o2 as q_2
                a.a - b.a
            }
            2 -> {
                val a = o1 as b0_2
                val b = o2 as b0_2
                val parentA = a.d
                val parentB = b.d
                // Elements with non-null d come first, then those whose a is true, then larger b
                // before smaller, and finally ascending c.
                when {
                    (parentA == null) != (parentB == null) -> if (parentA != null) -1 else 1
                    a.a != b.a -> if (a.a) -1 else 1
                    a.b != b.b -> b.b - a.b
                    else -> a.c - b.c
                }
            }
            3 -> {
                val a = o1 as PagerItemInfo
                val b = o2 as PagerItemInfo
                a.position - b.position
            }
            5 -> {
                val a = o1 as ByteArray
                val b = o2 as ByteArray
                a.size - b.size
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (o1 as Comparable<Any?>).compareTo(o2)
            }
            7 -> {
                // Orden descendente por updated_at
                val item1 = o2 as Pair<*, *>
                // Swapping the arguments reverses the order, so the chat with the greatest
                // updated_at sorts first.
                val item2 = o1 as Pair<*, *>
                val t1 = ((item1.second) as ChatModel).updated_at
                val t2 = ((item2.second) as ChatModel).updated_at
                ComparisonHelper.compareValues(t1, t2)
            }
            8 -> {
                val item1 = o1 as Explore
                val item2 = o2 as Explore
                val d1 = (item1.distance).replace(" km", "").toDouble()
                val d2 = (item2.distance).replace(" km", "").toDouble()
                ComparisonHelper.compareValues(d1, d2)
            }
            9 -> {
                // Compara caracter a caracter a partir del indice 4; si coinciden, gana la mas corta.
                val a = o1 as String
                val b = o2 as String
                // The first four characters are never compared; strings of four or fewer
                // characters skip the loop and are ordered by length alone. For example, "abcdXa"
                // and "wxyzXb" match at index 4 and differ at index 5, giving -1.
                val minLength = kotlin.math.min(a.length, b.length)
                for (i in 4 until minLength) {
                    if (a[i] != b[i]) {
                        return if (a[i] < b[i]) -1 else 1
                    }
                }
                val aL = a.length
                val bL = b.length
                when {
                    aL == bL -> 0
                    aL < bL -> -1
                    else -> 1
                }
            }
            else -> {
                // Applies to any kind not listed above, including negative values.
                ComparisonHelper.compareValues((o1 as KeyedItem).key, (o2 as KeyedItem).key)
            }
        }
    }
}
