package feed.items

/**
 * The superclass is built from param's style fields, but generated equality compares only tag and
 * param.
 */
data class TagItem(
    val tag: String,
    val param: tags.TagItem
) : tags.TagItem(
    param.textColor,
    param.textSize,
    param.backgroundColor,
    param.borderColor,
    param.borderWidth,
    param.cornerRadius,
    param.paddingHorizontal,
    param.paddingVertical,
    param.icon,
    param.iconSize
)
