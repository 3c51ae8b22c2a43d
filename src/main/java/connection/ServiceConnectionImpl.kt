/*
 * Receives the system's bind and unbind callbacks for a service and passes them to the target.
 * When kind is 2, it records them on the target BaseActivity. Any other kind ignores both
 * callbacks.
 */
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import session.BaseSession
import ui.base.BaseActivity

/** Shared service connection; [kind] 2 keeps a BaseActivity's session and bound flag. */
class ServiceConnectionImpl(val target: Any, val kind: Int) : ServiceConnection {

    /**
     * The bound flag and the session are both set before onSessionConnected, so that method can
     * read them. A binder that is not a BaseSession leaves connection null while serviceBound is
     * still true.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            2 -> {
                val activity = target as BaseActivity
                activity.serviceBound = true
                activity.connection = service as? BaseSession
                activity.onSessionConnected()
            }
            else -> Unit
        }
    }

    /**
     * The system calls this when the service's connection is lost. Both fields are cleared so the
     * activity stops reaching the lost session.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            2 -> {
                val activity = target as BaseActivity
                activity.serviceBound = false
                activity.connection = null
            }
            else -> Unit
        }
    }
}
