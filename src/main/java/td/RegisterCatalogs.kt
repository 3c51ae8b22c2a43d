package td

import me.melsavex.app.R

/** The "interested in" (gender2) choices of the registration wizard: code to label. */
object GenderOptions {
    /**
     * linkedMapOf keeps insertion order, so the choices come out in code order 0 to 8. lazy builds
     * the map once, on first read.
     */
    val options: Lazy<Map<Int, Int>> = lazy {
        linkedMapOf(
            0 to R.string.straight,
            1 to R.string.gay,
            2 to R.string.lesbian,
            3 to R.string.bisexual,
            4 to R.string.asexual,
            5 to R.string.demiSexual,
            6 to R.string.panSexual,
            7 to R.string.queer,
            8 to R.string.questioning,
        )
    }
}

/** The passions offered by the registration wizard: id to (icon, label). */
object HobbyCatalog {
    /**
     * Ids run 1 to 12 and do not start at 0 as in GenderOptions. Iteration follows this insertion
     * order.
     */
    val hobbyMap: Lazy<Map<Int, Pair<String, Int>>> = lazy {
        linkedMapOf(
            1 to Pair("\u2708\uFE0F", R.string.passion_travel),
            2 to Pair("\uD83C\uDFB5", R.string.passion_music),
            3 to Pair("\uD83C\uDFAC", R.string.passion_movies),
            4 to Pair("\uD83D\uDCDA", R.string.passion_reading),
            5 to Pair("\u26BD", R.string.passion_sports),
            6 to Pair("\uD83C\uDF73", R.string.passion_cooking),
            7 to Pair("\uD83C\uDFAE", R.string.passion_gaming),
            8 to Pair("\uD83D\uDCF7", R.string.passion_photography),
            9 to Pair("\uD83C\uDFA8", R.string.passion_art),
            10 to Pair("\uD83D\uDC83", R.string.passion_dancing),
            11 to Pair("\uD83C\uDFCB\uFE0F", R.string.passion_fitness),
            12 to Pair("\uD83D\uDC36", R.string.passion_pets),
        )
    }
}

/** The same passions, read directly by the profile editor. */
val passionMap: Map<Int, Pair<String, Int>>
    get() = HobbyCatalog.hobbyMap.value
