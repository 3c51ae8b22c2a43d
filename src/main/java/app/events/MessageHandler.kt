/*
 * Handles messages in one of three ways picked by mode, with target cast to match. Mode 1, set by
 * the Looper constructor, drains a LocalBroadcastManager's pending broadcasts on message 1. Mode 0
 * verifies the target and then throws for messages 1 to 3. Any other mode takes a
 * ServiceConnector's reply, hands its data on and unbinds the connector.
 */
package app.events

import android.os.Handler
import android.os.Looper
import android.os.Message
import broadcast.BroadcastRecord
import localbroadcast.LocalBroadcastManager
import platform.ServiceConnector
import safety.ViewSafety
import util.HashUtils

class MessageHandler : Handler {
    val mode: Int
    val target: Any

    constructor(manager: LocalBroadcastManager, looper: Looper) : super(looper) {
        this.mode = 1
        this.target = manager
    }

    constructor(target: Any, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            1 -> {
                if (message.what == 1) {
                    val manager = target as LocalBroadcastManager
                    var broadcasts: Array<BroadcastRecord>
                    // The loop repeats until the pending list is empty, so broadcasts queued while
                    // receivers run are delivered in the same call.
                    while (true) {
                        val count: Int
                        // Copying and clearing under the lock lets onReceive run without holding
                        // it, so receivers may post new broadcasts.
                        synchronized(manager.lock) {
                            count = manager.pendingBroadcasts.size
                            if (count <= 0) return
                            broadcasts = manager.pendingBroadcasts.toTypedArray()
                            manager.pendingBroadcasts.clear()
                        }
                        for (i in 0 until count) {
                            val broadcast = broadcasts[i]
                            for (j in broadcast.receivers.indices) {
                                val receiverRecord = broadcast.receivers[j]
                                // Receivers marked dead after the copy was taken are skipped.
                                if (!receiverRecord.dead) {
                                    receiverRecord.receiver.onReceive(manager.context, broadcast.intent)
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(message)
                }
            }
            0 -> {
                // No receiver exists for these messages, so handling them ends in a NullPointerException
                when (message.what) {
                    1 -> {
                        HashUtils.verify(target)
                        throw NullPointerException()
                    }
                    2 -> {
                        HashUtils.verify(target)
                        throw NullPointerException()
                    }
                    3 -> {
                        HashUtils.verify(target)
                        throw NullPointerException()
                    }
                    else -> throw RuntimeException("Unknown message $message")
                }
            }
            else -> {
                // A blocked handler drops the message, and errors from the check itself go to
                // ViewSafety.handle.
                if (ViewSafety.isBlocked(this)) return
                try {
                    if (ViewSafety.isBlocked(this)) return
                } catch (th: Throwable) {
                    ViewSafety.handle(this, th)
                    return
                }
                try {
                    val connector = target as ServiceConnector
                    // Messages other than the connector's reply id are ignored.
                    if (message.what != connector.replyMessageId) return
                    val results = message.data
                    // The bundle is delivered only when it has no error-type string; when it has
                    // one, deliver gets null.
                    val error = if (results.getString("com.facebook.platform.status.ERROR_TYPE") == null) results else null
                    connector.deliver(error)
                    // Unbinding after delivery ends the connection, and an
                    // IllegalArgumentException from unbindService is ignored.
                    try {
                        connector.context.unbindService(connector)
                    } catch (e: IllegalArgumentException) {
                        // ignore
                    }
                } catch (th: Throwable) {
                    // Any failure while handling is passed to ViewSafety.handle, and a failure
                    // there is passed to it once more.
                    try {
                        ViewSafety.handle(this, th)
                    } catch (inner: Throwable) {
                        ViewSafety.handle(this, inner)
                    }
                }
            }
        }
    }
}
