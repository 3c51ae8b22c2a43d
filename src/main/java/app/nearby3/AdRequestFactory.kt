/*
 * A function object that builds a new default AdRequest on each call; instance is a shared one.
 */
package app.nearby3

import com.google.android.gms.ads.AdRequest

class AdRequestFactory : () -> AdRequest {
    override fun invoke(): AdRequest {
        return  AdRequest.Builder().build()
    }
    companion object {
        val instance = AdRequestFactory()
    }
}
