package td

import me.melsavex.app.R

/**
 * The app's fixed profile tables that explore cards are built from (ExploreItemMapper): each
 * table's `value` maps a code the server sends to its icon and label.
 */
object MiscConfigs {
    /**
     * Why the user is here (Explore.reasonHere), by code: (icon, label, code), the sign-up's and
     * the profile editor's reasons (data.Catalog.reasons).
     */
    object REASON_HERE {
        /**
         * Each entry is split into a code and an (icon, label) pair, then reordered as (icon,
         * label, code). The list keeps the catalog's order.
         */
        val value: List<Triple<Int, Int, Int>?> =
            data.Catalog.reasons.map { (code, reason) -> Triple(reason.first, reason.second, code) }
    }

    /** The icon of each info type (Info.type) a card shows; types not listed are not shown. */
    object INFO_KEY {
        /**
         * Every listed type shares one icon.
         */
        val value: Map<String, Int?> = mapOf(
            "height" to R.drawable.ic_info_tag,
            "job" to R.drawable.ic_info_tag,
            "education" to R.drawable.ic_info_tag,
            "relationship" to R.drawable.ic_info_tag,
        )
    }

    /** The label of each relationship status (the value of the "relationship" info), as the editor shows it. */
    object MISC_RELATIONSHIP {
        val value: Map<Int, Int?> = data.Catalog.relationStatuses
    }

    /** The passions (ProfileConfig.passions): (emoji, label), by the sign-up's codes. */
    object GENDER {
        /**
         * Reading value builds the hobby map on first use.
         */
        val value: Map<Int, Pair<String, Int>> = HobbyCatalog.hobbyMap.value
    }
}
