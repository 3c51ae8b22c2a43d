/*
 * Receives the Vungle SDK initialization result and ignores both success and error.
 */
package ads

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

class VungleInitListener : InitializationListener {
    override fun onSuccess() = Unit
    override fun onError(p0: VungleError) = Unit
}
