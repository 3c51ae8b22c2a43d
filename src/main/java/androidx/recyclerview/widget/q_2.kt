package androidx.recyclerview.widget

/** A diff's diagonal run, ordered by its start [a] in the old list. */
class q_2(@JvmField val a: Int)
