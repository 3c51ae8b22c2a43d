package app.flow

import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import kotlinx.serialization.json.JsonElement

/*
 * Owner types of the library lambdas that R8 merged into MultiActionLambda and FactoryLambda.
 * The libraries keep the classes these lambdas belonged to internal or private (DataStore's
 * single-process store, kotlinx.serialization's JSON tree encoder), so the app cannot name them;
 * these types state exactly the members the merged branches use. Nothing in the app implements
 * them yet: the real libraries run their own copies of these lambdas.
 */

/**
 * DataStore's single-process store as its merged lambdas see it: the file it owns, where its
 * final state goes, and the process-wide registry of files held by an active store.
 */
abstract class DataStoreOwner {
    /** Produces the store's file on first use. */
    abstract val fileProducer: () -> Any?

    /** The file this store owns. */
    abstract val file: File

    /** The store's current state, as its readers follow it. */
    abstract val stateFlow: MutableStateFlow<StoreState>

    /** Where read requests for the store's actor go. */
    abstract val messageQueue: MessageQueue

    /** The error the store's actor completed with becomes the store's final state. */
    fun onFinal(error: Throwable) {
        // A terminal state replaces any state, including data, and no later read can leave it.
        stateFlow.value = TerminalState(error)
    }

    /**
     * activeFiles is shared by every store, so read or change it only while holding lock.
     */
    companion object {
        /** Guards [activeFiles]. */
        @JvmField
        val lock = Any()

        /** Absolute paths of the files held by an active store. */
        @JvmField
        val activeFiles = LinkedHashSet<String>()
    }
}

/** The JSON tree encoder: nested nodes are stored under the current (last pushed) tag. */
interface TreeEncoderNode {
    /**
     * The last element is the current tag. When the stack is empty there is no current tag.
     */
    val tagStack: List<String>

    fun putElement(key: String, element: JsonElement)
}

/** An owner whose completion is only recorded as a flag. */
interface CompletionFlag {
    /**
     * The flag is all the owner records; nothing is kept about how it completed.
     */
    var completed: Boolean
}

/** The states a data store passes through. */
sealed class StoreState

/** Nothing read yet. */
object UninitializedState : StoreState()

/** The data read or last written. */
class StoreData(val value: Any?) : StoreState()

/** The last read failed with [error]; a later read may succeed. */
class ErrorState(val error: Throwable) : StoreState()

/** The store was closed by [error]; nothing more can be read. */
class TerminalState(val error: Throwable) : StoreState()

/** Asks the store's actor to read the data; [lastState] is the state the reader saw. */
class ReadMessage(val lastState: StoreState?)

/** The store actor's inbox. */
interface MessageQueue {
    /**
     * Each read request is a separate message carrying the state the reader saw.
     */
    fun offer(message: ReadMessage)
}

/**
 * Skips states equal to the one a reader saw on arrival, unless that state already was data or
 * final, so the reader waits for the read its arrival asked for. The continuation is the
 * collecting coroutine's and is not used.
 */
class InitialStateFilter(
    private val initial: StoreState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (StoreState) -> Boolean {
    /**
     * The comparison uses identity (===), not equality. For example, an initial ErrorState e skips
     * only e itself, while an initial StoreData skips nothing.
     */
    override suspend fun invoke(state: StoreState): Boolean =
        if (initial is StoreData || initial is TerminalState) false else state === initial
}

/** A producer and the channel it fills (SwitchLambda 0 drains it when the producer ends). */
interface ChannelOwner {
    /**
     * The channel is drained when the producer ends, so elements left in it are not lost.
     */
    val channel: Channel<Any?>
}

/** A channel with a handler for elements that were sent but never received. */
interface UndeliveredHandlerOwner {
    /**
     * This runs once for each element that was sent but never received.
     */
    val onUndeliveredElement: (Any?) -> Unit
}

/** Something that runs in a coroutine context (a select clause's caller). */
interface ContextOwner {
    /**
     * The select clause's caller runs in this context.
     */
    val context: CoroutineContext
}

/**
 * A navigator as its merged back-stack mapping sees it: navigating to a destination, and making
 * a back stack entry (Navigator keeps its state protected).
 */
interface NavigatorHost {
    /**
     * The return type allows null.
     */
    fun navigate(destination: NavDestination, args: Bundle?, options: NavOptions?): NavDestination?

    fun createBackStackEntry(destination: NavDestination, args: Bundle?): NavBackStackEntry
}
