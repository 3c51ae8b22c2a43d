package td

import me.melsavex.app.R

/**
 * The app's fixed profile tables that explore cards are built from (ExploreItemMapper): each
 * table's `value` maps a code the server sends to its icon and label.
 */
object MiscConfigs {
    /** Why the user is here (Explore.reasonHere): (icon, label, code); 0 is "not said". */
    object REASON_HERE {
        val value: List<Triple<Int, Int, Int>?> = listOf(
            null,
            Triple(R.drawable.ic_reason_here, R.string.reason_here_relationship, 1),
            Triple(R.drawable.ic_reason_here, R.string.reason_here_friends, 2),
            Triple(R.drawable.ic_reason_here, R.string.reason_here_chat, 3),
        )
    }

    /** The icon of each info type (Info.type) a card shows; types not listed are not shown. */
    object INFO_KEY {
        val value: Map<String, Int?> = mapOf(
            "height" to R.drawable.ic_info_tag,
            "job" to R.drawable.ic_info_tag,
            "education" to R.drawable.ic_info_tag,
            "relationship" to R.drawable.ic_info_tag,
        )
    }

    /** The label of each relationship status (the value of the "relationship" info). */
    object MISC_RELATIONSHIP {
        val value: Map<Int, Int?> = mapOf(
            0 to R.string.relationship_open,
            1 to R.string.relationship_single,
            2 to R.string.relationship_complicated,
        )
    }

    /** The passions (ProfileConfig.passions): (emoji, label). */
    object GENDER {
        val value: Map<Int, Pair<String, Int>> = mapOf(
            0 to ("\uD83C\uDFB5" to R.string.passion_music),
            1 to ("\u26BD" to R.string.passion_sports),
            2 to ("\u2708" to R.string.passion_travel),
            3 to ("\uD83C\uDF73" to R.string.passion_cooking),
        )
    }
}
