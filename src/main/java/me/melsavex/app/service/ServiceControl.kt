/*
 * A bound service that returns the injected ChatViewModel as its binder and keeps a process-wide
 * isRunning flag that is true from onCreate to onDestroy.
 */
package me.melsavex.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import chat.sync.ChatViewModel
import org.koin.android.ext.android.inject

class ServiceControl : Service() {

    private val lazyService: Lazy<ChatViewModel> = inject()

    override fun onBind(intent: Intent): IBinder {
        return lazyService.value
    }

    override fun onCreate() {
        super.onCreate()
        // Set on create and cleared on destroy.
        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        // Reading value resolves the injection even if nothing ever bound, so stop and release
        // always run on a ChatViewModel instance.
        val chatViewModel = lazyService.value
        chatViewModel.stop()
        chatViewModel.release()
    }

    companion object {
        var isRunning = false
    }
}
