package tags

/**
 * The look of one tag in a TagView: padding, text appearance and colour, an optional start icon,
 * and a rounded background with an optional border. Sizes are in pixels.
 */
open class TagItem(
    val paddingHorizontal: Int,
    val paddingVertical: Int,
    val textAppearance: Int,
    val textColor: Int,
    val drawablePadding: Int,
    val cornerRadius: Float,
    val backgroundColor: Int,
    val drawableResId: Int?,
    val strokeColor: Int?,
    val strokeWidth: Int?
)
