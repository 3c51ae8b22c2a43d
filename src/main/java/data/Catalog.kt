package data

import me.melsavex.app.R

/** The fixed choices of the registration wizard's sign-up reason and relationship status steps. */
object Catalog {
    /** Relationship status code to label (the codes the profile editor shows). */
    val relationStatuses: Map<Int, Int> = linkedMapOf(
        0 to R.string.open,
        1 to R.string.taken,
        2 to R.string.complicated,
    )

    /** Sign-up reason code (reason_here) to (icon, title, description). */
    val reasons: Map<Int, Triple<Int, Int, Int>> = linkedMapOf(
        0 to Triple(R.drawable.ic_reason_go_out, R.string.reason_go_out, R.string.reason_go_out_desc),
        1 to Triple(R.drawable.ic_reason_talking, R.string.reason_talking, R.string.reason_talking_desc),
        2 to Triple(R.drawable.ic_reason_finding, R.string.reason_finding, R.string.reason_finding_desc),
    )
}
