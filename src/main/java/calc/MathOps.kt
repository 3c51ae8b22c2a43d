package calc

/** Small arithmetic helpers of the zoom animation. */
object MathOps {
    /** The value [fraction] of the way from [start] to [end], counted from [base]. */
    @JvmStatic
    fun interpolate(end: Float, start: Float, fraction: Float, base: Float): Float = base + fraction * (end - start)
}
