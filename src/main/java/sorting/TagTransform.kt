package sorting

import tags.TagItem

/** The sort key a TagView orders its tags by when its arrangement asks for sorting. */
typealias TagTransform = (TagItem) -> String?
