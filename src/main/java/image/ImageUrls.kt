package image

/** The three photo urls of a TripleImagesItem, read as first, second and third. */
typealias ImageUrls = Triple<String, String, String>
