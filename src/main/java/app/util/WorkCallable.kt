/*
 * Runs one of several jobs chosen by taskType when called: 0 wraps a JavaScript reply proxy, 1
 * probes which billing API versions answer for subscriptions and in-app purchases and records the
 * outcome on the connection's client, 2 runs a locked check on its payload, and any other type
 * snapshots a weakly held view into a Base64 JPEG string.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import com.google.android.gms.internal.play_billing.zzb
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import o4.t_2
import o4.u_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import rc.d0_2
import u4.d_2

class WorkCallable : Callable<Any?> {
    @JvmField
    val taskType: Int

    @JvmField
    val workData: Any

    /**
     * The payload is cast in call according to taskType (JsReplyProxyBoundaryInterface for 0, t_2
     * for 1, d_2 for 2, a WeakReference to a View otherwise), so a mismatched pair throws
     * ClassCastException there.
     */
    constructor(payload: Any, taskType: Int) {
        this.taskType = taskType
        workData = payload
    }

    /**
     * Holds the view weakly so a queued task does not keep it alive.
     */
    constructor(rootView: View) {
        taskType = 3
        workData = WeakReference<View>(rootView)
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (taskType) {
            0 -> return JavaScriptReplyProxyImpl(workData as JsReplyProxyBoundaryInterface)
            1 -> {
                val connection = workData as t_2
                synchronized(connection.a) {}
                val bundle: Bundle?
                if (!TextUtils.isEmpty(null)) {
                    bundle = Bundle()
                    bundle.putString("accountName", null)
                } else {
                    bundle = null
                }
                var responseCode = 3
                var resultCode: Int
                try {
                    val packageName = connection.c.e.packageName
                    responseCode = 3
                    var subsVersion = 20
                    // Find the highest API version that supports subscriptions
                    while (true) {
                        if (subsVersion < 3) {
                            subsVersion = 0
                            break
                        }
                        responseCode = if (bundle == null) {
                            connection.c.g.zzq(subsVersion, packageName, "subs")
                        } else {
                            connection.c.g.zzc(subsVersion, packageName, "subs", bundle)
                        }
                        if (responseCode == 0) {
                            zzb.zzi("BillingClient", "highestLevelSupportedForSubs: $subsVersion")
                            break
                        }
                        subsVersion--
                    }
                    val client = connection.c
                    client.i = subsVersion >= 3
                    if (subsVersion < 3) {
                        zzb.zzi(
                            "BillingClient",
                            "In-app billing API does not support subscription on this device."
                        )
                        resultCode = 9
                    } else {
                        resultCode = 1
                    }
                    // Find the highest API version that supports in-app purchases
                    for (inAppVersion in 20 downTo 3) {
                        responseCode = if (bundle == null) {
                            connection.c.g.zzq(inAppVersion, packageName, "inapp")
                        } else {
                            connection.c.g.zzc(inAppVersion, packageName, "inapp", bundle)
                        }
                        if (responseCode == 0) {
                            connection.c.j = inAppVersion
                            zzb.zzi("BillingClient", "mHighestLevelSupportedForInApp: $inAppVersion")
                            break
                        }
                    }
                    val updatedClient = connection.c
                    val inAppLevel = updatedClient.j
                    // Each flag is set when the level reaches its threshold; for example, level 16
                    // sets o, n, m, l and k true and p, q and r false.
                    updatedClient.r = inAppLevel >= 20
                    updatedClient.q = inAppLevel >= 19
                    updatedClient.p = inAppLevel >= 17
                    updatedClient.o = inAppLevel >= 16
                    updatedClient.n = inAppLevel >= 15
                    updatedClient.m = inAppLevel >= 14
                    updatedClient.l = inAppLevel >= 9
                    updatedClient.k = inAppLevel >= 6
                    if (inAppLevel < 3) {
                        zzb.zzj(
                            "BillingClient",
                            "In-app billing API version 3 is not supported on this device."
                        )
                        resultCode = 36
                    }
                    // Because the in-app loop breaks on 0, responseCode is 0 here only if some
                    // in-app version answered, so a subscription-only success still clears g.
                    if (responseCode == 0) {
                        connection.c.a = 2
                    } else {
                        connection.c.a = 0
                        connection.c.g = null
                    }
                } catch (e: Exception) {
                    // Any exception clears the connection state as in the failure branch and sets
                    // resultCode to 42.
                    zzb.zzk(
                        "BillingClient",
                        "Exception while checking if billing is supported; try to reconnect",
                        e
                    )
                    connection.c.a = 0
                    connection.c.g = null
                    resultCode = 42
                }
                val billingClient = connection.c
                // Success reports d0_2.c0(6) and passes u_2.i to connection.a; otherwise
                // resultCode (1, 9, 36 or 42) goes into the d0_2.b0 report and u_2.a goes to
                // connection.a.
                if (responseCode == 0) {
                    billingClient.f.v(d0_2.c0(6))
                    connection.a(u_2.i)
                } else {
                    val logger = billingClient.f
                    val result = u_2.a
                    logger.u(d0_2.b0(resultCode, 6, result))
                    connection.a(result)
                }
                return null
            }
            2 -> {
                val cache = workData as d_2
                // The whole check runs under the payload's lock, and nothing happens while V is
                // null.
                synchronized(cache) {
                    if (cache.V != null) {
                        cache.l0()
                        if (cache.L()) {
                            cache.j0()
                            cache.X = 0
                        }
                    }
                }
                return null
            }
            else -> {
                // The view may already have been collected; a null or zero-sized view yields an
                // empty string instead of an exception from createBitmap.
                val view = (workData as WeakReference<*>).get() as View?
                val encoded: String
                if (view != null && view.width != 0 && view.height != 0) {
                    // Capture the view as a low quality JPEG encoded in Base64
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val outputStream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                    encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                } else {
                    encoded = ""
                }
                return encoded
            }
        }
    }
}
