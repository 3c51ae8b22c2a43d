package app.chat.firebase

import kotlinx.coroutines.channels.ProducerScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.melsavex.common.model.chat.GroupModel
import me.melsavex.common.model.chat.UserModel

class SingleValueListener(
    private val repository: ChatRepository2,
    private val callback: ProducerScope<Any?>,
    private val key: String,
    private val type: Int,
) : ValueEventListener {

    /** Keeps the users' writes and sends in the order their changes arrived. */
    private val inOrder = Mutex()

    override fun onDataChange(snapshot: DataSnapshot) {
        // type selects the payload: 0 a GroupModel, 1 a Long, anything else a UserModel.
        when (type) {
            0 -> {
                val model: GroupModel? = if (snapshot.exists()) {
                    try {
                        snapshot.getValue(GroupModel::class.java)
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (model != null) {
                    // Sends a key-to-value pair so receivers can tell which key changed;
                    // unparsable or missing groups send nothing.
                    callback.trySend(key to model)
                }
            }

            1 -> {
                try {

                    val value: Long? = if (snapshot.exists()) {
                        try {
                            snapshot.getValue(Long::class.javaObjectType)
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    // A missing or non-numeric value is sent as 0, so type 1 always sends.
                    val data: Long = value ?: 0
                    callback.trySend(key to data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val model = if (snapshot.exists()) {
                    try {
                        snapshot.getValue(UserModel::class.java)
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (model != null) {
                    // Runs userLoadedContinuation in the producer scope, then sends the
                    // user once it returns; started at once on the main thread, where the
                    // changes arrive, so a later change waits for the one before it.
                    callback.launch(Dispatchers.Main.immediate) {
                        inOrder.withLock {
                            userLoadedContinuation(model)
                            callback.trySend(key to model)
                        }
                    }
                }
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {}

    /** Keeps the peer's contact row in step with the loaded node: its account status from verify_account_status. */
    private suspend fun userLoadedContinuation(model: UserModel) = withContext(Dispatchers.IO) {
        repository.localDataSource.database.contactDao()
            .updateContactStatus(model.verify_account_status == 1, key)
    }
}
