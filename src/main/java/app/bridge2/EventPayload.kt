/*
 * Gathers several unrelated helpers behind one callback class: unwrapping zzfz values, building
 * JavaScript calls into window.omidBridge and running them on the WebView's own thread, parsing
 * JSON colors, filling Intent and fragment screen arguments, and querying billing purchases. The
 * billing helpers share state held elsewhere: the purchase map in LoggerVersion, the initialized
 * flag and lock in ActionCallback, and the serviceConnected flag that BillingListenerProxy sets.
 * queryPurchasesOnce initializes LoggerVersion under ActionCallback.lock before it issues a
 * history or purchases query. clearCaches later filters and empties the purchase map.
 */
package app.bridge2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import ui.base.BaseFragment
import ui.base.BaseViewModel
import app.call.CallInfo
import callback.ResultCallback
import com.google.android.gms.internal.play_billing.zzfz
import app.crash.ViewSafety
import evaluator.Evaluator
import app.analytics.LoggerVersion
import flow.Interceptor
import json.ColorReader
import me.melsavex.app.ui.call.CallActivity
import omid.OmidSettings
import parsing.ParseException
import runners.DispatchTask
import tasks.PurchaseHistoryRunnable
import transform.Transformer

/**
 * The class keeps no instance state. Which behavior a caller gets depends only on the interface
 * method it calls.
 */
class EventPayload: ResultCallback, Transformer, Evaluator, Interceptor {

    override fun transform(input: Any?): Any? {
        // Any input that is not a non-null zzfz makes the cast throw.
        return (input as zzfz).zzc()
    }

    fun callOmidBridge(webView: WebView?, functionName: String, vararg functionArgs: Any?) {
        if (webView != null) {
            val sb = StringBuilder(128)
            // The guard makes the call do nothing when the page has not defined omidBridge.
            // Example: callOmidBridge(v, "setState", "x", 2) builds
            // if(window.omidBridge!==undefined){omidBridge.setState("x",2)}.
            sb.append("if(window.omidBridge!==undefined){omidBridge.")
                .append(functionName)
                .append("(")
            if (functionArgs.isNotEmpty()) {
                for (arg in functionArgs) {
                    if (arg == null) {
                        sb.append("null")
                    } else if (arg is String) {
                        val passedArg = arg.toString()
                        // A string starting with { is inserted unquoted as an object literal.
                        // Other strings are wrapped in double quotes exactly as they are.
                        if (!passedArg.startsWith("{")) {
                            sb.append('"').append(passedArg).append('"')
                        } else {
                            sb.append(passedArg)
                        }
                    } else {
                        sb.append(arg)
                    }
                    sb.append(",")
                }
                // Drops the comma left after the last argument. This runs only when at least one
                // argument was appended.
                sb.setLength(sb.length - 1)
            }
            sb.append(")}")
            val command = sb.toString()
            val handler = webView.handler
            // A WebView whose handler runs on another looper gets the script posted through a
            // DispatchTask built with 14. With no handler, or on the same looper, the script runs
            // immediately.
            if (handler != null && Looper.myLooper() != handler.looper) {
                handler.post(DispatchTask(this, webView, command, 14))
            } else {
                runJavascript(webView, command)
            }
        } else {
            val msg = "The WebView is null for $functionName"
            // The null-WebView message is logged only when OmidSettings.enabled is true.
            if (OmidSettings.enabled && !TextUtils.isEmpty(msg)) {
                Log.i("OMIDLIB", msg)
            }
        }
    }

    fun clearCaches() {
        // Returns at once when this instance is shielded. Any Throwable below goes to
        // shieldThrowable for this instance.
        if (ViewSafety.isShielded(this)) return
        try {
            // details stays null when ActionCallback is shielded or reading detailsMap throws.
            // filterPurchases still receives that null.
            val details = if (!ViewSafety.isShielded(ActionCallback::class.java)) {
                try {
                    ActionCallback.detailsMap
                } catch (t: Throwable) {
                    ViewSafety.shieldThrowable(ActionCallback::class.java, t)
                    null
                }
            } else null
            MainFragment.filterPurchases(LoggerVersion.purchaseMap(), details)
            // The map is cleared only after filterPurchases has seen its contents. If filtering
            // throws, the map is left intact.
            LoggerVersion.purchaseMap().clear()
        } catch (t: Throwable) {
            ViewSafety.shieldThrowable(this, t)
        }
    }

    @Throws(ParseException::class)
    override fun parseColor(reader: ColorReader, scale: Float): Any? {
        // A peek of 1 marks a wrapping array, which is opened here and closed after the components
        // are read.
        var jsonIsArray = reader.peek() == 1
        if (jsonIsArray) {
            reader.beginArray()
        }
        var red = reader.nextDouble()
        var green = reader.nextDouble()
        var blue = reader.nextDouble()
        // Alpha is read only when peek returns 7. Otherwise it defaults to 1.0.
        var alpha = if (reader.peek() == 7) reader.nextDouble() else 1.0
        if (jsonIsArray) {
            reader.endArray()
        }
        // Components given as fractions are scaled up to 0..255
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0
            green *= 255.0
            blue *= 255.0
            // Alpha is scaled only when all three colors were fractions and alpha is at most 1.
            // Example: [0.5, 0.25, 1.0] gives 127.5, 63.75 and 255, with alpha 255; toInt
            // truncates these to argb(255, 127, 63, 255).
            if (alpha <= 1.0) {
                alpha *= 255.0
            }
        }
        return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
    }

    companion object {
        /**
         * These are five distinct instances that behave identically, since the class has no state.
         */
        @JvmField val omidInstance = EventPayload()
        @JvmField val webInstance = EventPayload()
        @JvmField val billingInstance = EventPayload()
        @JvmField val purchaseInstance = EventPayload()
        @JvmField val colorInstance = EventPayload()
        @JvmStatic
        fun runJavascript(view: WebView?, script: String?) {
            // A null view, or a null or empty script, is ignored.
            if (view != null && !TextUtils.isEmpty(script)) {
                try {
                    view.evaluateJavascript(script!!, null)
                } catch (e: IllegalStateException) {
                    view.loadUrl("javascript: $script")
                }
            }
        }
        @JvmStatic
        fun Intent.putScreenExtra(screen: BaseViewModel) {
            // The screen is nested twice: a Bundle under BaseActivityScreen holds the parcelable
            // under the same key, so a reader must unwrap both levels.
            putExtra("BaseActivityScreen", Bundle().apply {
                putParcelable("BaseActivityScreen", screen)
            })
        }
        @JvmStatic
        fun createCallIntent(context: Context, screen: CallInfo): Intent {
            return Intent(context, CallActivity::class.java).apply {
                // CallActivity receives the CallInfo through the nested BaseActivityScreen bundle.
                putScreenExtra(screen)
            }
        }
        @JvmStatic
        fun BaseFragment.putScreenArgument(screen: BaseViewModel) {
            // Replaces any existing arguments with a Bundle that holds only the screen.
            arguments = Bundle().apply {
                putParcelable("BaseFragmentScreen", screen)
            }
        }
        @JvmStatic
        fun queryPurchasesOnce(context: Context) {
            if (ViewSafety.isShielded(EventPayload::class.java)) return
            try {
                // Stops when the billing library's Purchase class cannot be found.
                if (PurchaseUtils.findClass("com.android.billingclient.api.Purchase") == null) {
                    return
                }
                // The flag check and the flag set both run under ActionCallback.lock, so
                // concurrent callers cannot both reach initialize. The block yields
                // ActionCallback.getInstance(), and a null instance ends the call.
                val handler = synchronized(ActionCallback.lock) {
                    val initialized = if (!ViewSafety.isShielded(ActionCallback::class.java)) {
                        try {
                            ActionCallback.initialized
                        } catch (t: Throwable) {
                            ViewSafety.shieldThrowable(ActionCallback::class.java, t)
                            null
                        }
                    } else null
                    // The flag is set only after initialize returns. If initialize throws, the
                    // flag stays false and the outer catch receives the error.
                    if (!initialized!!.get()) {
                        LoggerVersion.initialize(context)
                        val initFlag = if (!ViewSafety.isShielded(ActionCallback::class.java)) {
                            try {
                                ActionCallback.initialized
                            } catch (t: Throwable) {
                                ViewSafety.shieldThrowable(ActionCallback::class.java, t)
                                null
                            }
                        } else null
                        initFlag!!.set(true)
                    }
                    ActionCallback.getInstance()
                } ?: return
                // No query is made until serviceConnected is true, which BillingListenerProxy sets
                // when setup finishes.
                if (LoggerVersion.serviceConnected().get()) {
                    if (MainFragment.shouldQueryHistory()) {
                        // The history branch goes through executeServiceRequest with TaskRunnable
                        // type 0, which calls queryHistory on a copy of historyTypes. It is
                        // guarded by the handler's shield state. The else branch calls
                        // queryPurchases directly, without that per-handler check.
                        val historyRunnable = PurchaseHistoryRunnable(10)
                        if (!ViewSafety.isShielded(handler)) {
                            try {
                                handler.executeServiceRequest(TaskRunnable(0, handler, historyRunnable))
                            } catch (t: Throwable) {
                                ViewSafety.shieldThrowable(handler, t)
                            }
                        }
                    } else {
                        handler.queryPurchases(PurchaseHistoryRunnable(11))
                    }
                }
            } catch (t: Throwable) {
                ViewSafety.shieldThrowable(EventPayload::class.java, t)
            }
        }
    }
}
