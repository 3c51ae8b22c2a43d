/*
 * Pairs a tag string with a tags.TagItem and forwards all ten of that item's styling values to the
 * superclass constructor.
 */
package feed.items

/**
 * Generated equality covers only tag and param, not the inherited fields.
 */
data class TagItem(
    val tag: String,
    val param: tags.TagItem
) : tags.TagItem(
    param.paddingHorizontal,
    param.paddingVertical,
    param.textAppearance,
    param.textColor,
    param.drawablePadding,
    param.cornerRadius,
    param.backgroundColor,
    param.drawableResId,
    param.strokeColor,
    param.strokeWidth
)
