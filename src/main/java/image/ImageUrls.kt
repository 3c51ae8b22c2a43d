package image

/** The three photos of an explore card's triple-image row, in display order. */
data class ImageUrls(
    val first: String?,
    val second: String?,
    val third: String?,
)
