package app.flow

import java.io.File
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

    /** Receives the error the store's actor completed with, as the store's final state. */
    abstract fun onFinal(error: Throwable)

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
    val tagStack: List<String>

    fun putElement(key: String, element: JsonElement)
}

/** An owner whose completion is only recorded as a flag. */
interface CompletionFlag {
    var completed: Boolean
}
