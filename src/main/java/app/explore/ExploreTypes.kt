package app.explore

import adapter.ListItem

/** The paid actions of the swipe stack; canSwipe prices them (like and pass 10 credits, undo 20). */
enum class ApiRepository {
    Liked,
    Unliked,
    /**
     * Undo costs 20, twice a like or a pass.
     */
    Undo,
}

/** What a coin-priced action costs, in credits. */
enum class CoinAction(val cost: Int) {
    /** Messaging a card's user straight from the explore stack. */
    DirectChat(80),
}

/** How the current user stands for a coin-priced action (see coins.checkIsTypeUser). */
enum class UserType {
    /**
     * The order of these values is that of the enum and is not checked anywhere here.
     */
    Premium,
    Free,
    NoMoreCoins,
}

/** A row of the report sheet: a reason with its label and the code sent to the server (getData). */
interface Selectable : ListItem {
    val itemType: Int
    val underlinked: Boolean
    val isSelected: Boolean
    val text: String

    /**
     * The return type is Any, so callers cast it to the code type the server expects.
     */
    fun getData(): Any
}

/**
 * The like result handler of the stack: (hasResult, uid); the same class as ResultHandler, whose
 * kinds 0 (single explore: close) and 1 (stack: go on) the fragment uses.
 */
typealias LikeResultHandler = ResultHandler

/**
 * One explore shown on its own (from the explore grids): the explore screen with that explore as
 * its screen argument; onFirstCardCallback runs after the user acted on it.
 */
typealias ExploreDetailFragment = ExploreFragment
