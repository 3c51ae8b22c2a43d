package app.explore

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/** Builds the ad request of the explore grids' ad rows; instance is the shared initializer. */
class AdRequestProvider : () -> Any {
    /**
     * A new request is built on every call; nothing is cached.
     */
    override fun invoke(): Any = AdRequest.Builder().build()

    companion object {
        // @JvmField exposes this to Java as a static field.
        @JvmField
        val instance = AdRequestProvider()
    }
}

/** Listens to an explore grid ad row's ad; the row keeps its place whatever the ad does. */
class AdStateListener : AdListener()
