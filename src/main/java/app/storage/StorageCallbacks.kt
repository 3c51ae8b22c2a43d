/*
 * One class whose constructor kind picks what each implemented interface method does, letting one
 * type serve as many callbacks. apply holds cursor readers, timeout rethrows and serialization;
 * extract and the Task-returning then choose among registrar and remote config functions; kind 3
 * builds a kind-7 instance to map its rows.
 */
package app.storage

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.receivers.EventBuilder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.vungle.ads.internal.util.n_2
import com.vungle.ads.internal.util.o_2
import events.EventStore
import transformer.Transformer
import sync.StorageException
import me.melsavex.app.ui.iap.IapActivity
import me.melsavex.app.ui.subscription.SubscriptionActivity
import priority.PriorityMapper
import tabs.StickerTabLayout
import tabs.TabChangeNotifier
import java.io.InputStream
import java.io.ObjectInputStream

/**
 * An unlisted kind takes a method's else branch, so apply with kind 9 casts its argument to
 * MessagingClientEventExtension.
 */
class StorageCallbacks(val kind: Int) : ChatListFragment, LibraryVersionComponent.VersionExtractor<Any?>, Transformer,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, n_2, TabChangeNotifier {
    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.b(task)
    }


    override fun apply(o: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 2 never return: they rethrow the throwable as the cause of a
            // StorageException whose message names the open or the lock timeout.
            0 -> {
                val exception = o as Throwable
                throw StorageException("Timed out while trying to open db.", exception)
            }

            1 -> {
                val cursor = o as Cursor
                // Reads column 0 of the first row as a long; an empty cursor gives 0, whereas kind
                // 8 gives null.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            2 -> {
                val exception = o as Throwable
                throw StorageException("Timed out while trying to acquire the lock.", exception)
            }

            3 -> {
                val db = o as SQLiteDatabase
                // Lists each transport context that has at least one event; distinct collapses the
                // join's one row per event.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                // The rows go with a kind-7 instance, the branch below that turns a cursor into a
                // list.
                SettingsRow.withCursor(
                    cursor,
                    StorageCallbacks(7)
                ) as List<*>?
            }

            4 -> {
                val cursor = o as Cursor
                // Kind 4 answers whether the cursor has any rows; kind 5 advances one row and
                // reports whether there was one.
                cursor.count > 0
            }

            5 -> (o as Cursor).moveToNext()
            6 -> {
                val cursor = o as Cursor
                // Collects the column-0 blobs while totalling their length, then copies them in
                // row order; chunks of 3 and 2 bytes give a 5-byte array with the second at offset
                // 3.
                val chunks: MutableList<ByteArray> = ArrayList()
                var size = 0
                while (cursor.moveToNext()) {
                    val chunk = cursor.getBlob(0)
                    chunks.add(chunk)
                    size += chunk.size
                }
                val logEventDropped = ByteArray(size)
                var offset = 0
                for (i in 0 until chunks.size) {
                    val chunk = chunks[i]
                    System.arraycopy(chunk, 0, logEventDropped, offset, chunk.size)
                    offset += chunk.size
                }
                logEventDropped
            }

            7 -> {
                val cursor = o as Cursor
                val transportContexts: MutableList<Any?> = ArrayList()
                while (cursor.moveToNext()) {
                    // Columns 1 to 3 follow the kind-3 query's order: backend_name, priority,
                    // extras; _id in column 0 is not read.
                    val builder: EventBuilder = EventStore.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(
                        PriorityMapper.fromValue(
                            cursor.getInt(2)
                        )
                    )
                    val extras = cursor.getString(3)
                    // A null extras stays null; otherwise it is Base64-decoded with flags 0, the
                    // default alphabet.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    transportContexts.add(builder.build())
                }
                transportContexts
            }
            8 -> {
                val cursor = o as Cursor
                if (cursor.moveToNext()) cursor.getLong(0)
                else null
            }

            13 -> DataTransportCrashlyticsReportSender.a((o as CrashlyticsReport))
            else -> {
                val crashlyticsReport = o as MessagingClientEventExtension
                crashlyticsReport.toByteArray()
            }
        }
    }


    /**
     * Kinds 9, 10 and 11 select b, c and d; any other kind, including 0, uses a, and each casts
     * its argument to Context.
     */
    override fun extract(o: Any?): String {
        return when (kind) {
            9 -> FirebaseCommonRegistrar.b(o as Context)
            10 -> FirebaseCommonRegistrar.c(o as Context)
            11 -> FirebaseCommonRegistrar.d(o as Context)
            else -> FirebaseCommonRegistrar.a(o as Context)
        }
    }

    /**
     * This method, translate and the Task-taking then behave the same for every kind.
     */
    override fun provideObjectInputStream(input: InputStream): ObjectInputStream {
        return o_2.a(input)
    }

    /**
     * Kind 17 expects a ConfigContainer; every other kind expects a FetchResponse, sent to a for
     * 18 and c otherwise, so a mismatched argument throws ClassCastException.
     */
    override fun then(o: Any?): Task<Any?> {
        return when (kind) {
            17 -> {
                val response = o as ConfigContainer
                FirebaseRemoteConfig.e(response)
            }
            18 -> {
                val response = o as ConfigFetchHandler.FetchResponse
                FirebaseRemoteConfig.a(response)
            }
            else -> {
                val response = o as ConfigFetchHandler.FetchResponse
                FirebaseRemoteConfig.c(response)
            }
        }
    }


    override fun translate(`object`: Any?): Any? {
        return ImmutableSortedMap.Builder.a(`object`)
    }

    override fun onTabSelected(tab: StickerTabLayout, position: Int) {
        when(kind){
            21->IapActivity.DEFAULT_FLAGS2
            else->SubscriptionActivity.DEFAULT_VALUE
        }
    }
}
