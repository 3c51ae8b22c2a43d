/*
 * Runs one deferred action chosen by the integer taskType. Each branch casts taskTarget and
 * taskArgument to the types that action expects, so one Runnable class can be posted for unrelated
 * work. Type 0 is the billing history query that EventPayload.queryPurchasesOnce hands to
 * executeServiceRequest. Other types forward app events, check features, log a login heartbeat,
 * finish a scheduled job, call into token providers, ad library classes and views, and bind camera
 * use cases. A caller must pair each type with matching target and argument types; a mismatch
 * throws ClassCastException inside run.
 */
package app.bridge2

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.sangcomz.fishbun.ui.detail.ui.DetailImageActivity
import com.vungle.ads.c0_2
import com.vungle.ads.d0_2
import com.vungle.ads.d1_2
import com.vungle.ads.f3_2
import com.vungle.ads.internal.downloader.n_2
import com.vungle.ads.internal.l1_2
import com.vungle.ads.internal.ui.o_2
import com.vungle.ads.internal.x_2
import com.vungle.ads.x0_2
import com.vungle.ads.y0_2
import com.vungle.ads.z_2
import config.AnalysisConfig
import config.OptionsBundle
import config.OutputConfig
import app.crash.ViewSafety
import databinding.ImageDetailBinding
import delivery.ValueDelivery
import device.DeviceInfo
import events.AppEvent
import app.verify.face.FaceImageAnalyzer
import features.Feature
import features.FeatureChecker
import futures.ListenableFutureLike
import gateway.EventDataType
import gateway.EventsForwarder
import gateway.EventsTransformer
import java.io.Serializable
import java.util.ArrayList
import kotlin.collections.w_2
import login.LoginEventLogger
import me.melsavex.app.ui.imagedetail.ImageDetailActivity
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import messaging.MessagePoster
import app.imageviewer.ImageUrlList
import tasks.FeatureCallback
import usecase.AnalysisUseCase
import usecase.AnalyzerWrapper
import usecase.CameraChoice
import usecase.UseCaseBuilder
import app.camera.verify.CameraVerifyFragment

/**
 * Any taskType without its own branch, such as 23 or -1, falls through to the back-camera binding
 * in the else branch.
 */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val taskTarget: Any?,
    @JvmField val taskArgument: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // historyTypes is copied into a new ArrayList, so queryHistory works on a snapshot
                // of the list taken when the task runs.
                val holder = taskTarget as ActionCallback
                val runnable = taskArgument as Runnable
                // The query is skipped while ActionCallback is shielded, and a failure marks
                // ActionCallback rather than this runnable.
                if (!ViewSafety.isShielded(ActionCallback::class.java)) {
                    try {
                        val listenerList = holder.historyTypes
                        holder.queryHistory(ArrayList(listenerList), runnable)
                    } catch (t: Throwable) {
                        ViewSafety.shieldThrowable(ActionCallback::class.java, t)
                    }
                }
            }
            1 -> {
                val applicationId = taskTarget as String
                val event = taskArgument as AppEvent
                if (!ViewSafety.isShielded(EventsForwarder::class.java)) {
                    try {
                        val eventList = w_2.b(event)
                        // A failure inside send is shielded against EventsTransformer only. Only a
                        // failure while building eventList marks EventsForwarder.
                        if (!ViewSafety.isShielded(EventsTransformer::class.java)) {
                            try {
                                EventsTransformer.send(EventDataType.CUSTOM_APP_EVENTS, applicationId, eventList)
                            } catch (t: Throwable) {
                                ViewSafety.shieldThrowable(EventsTransformer::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        ViewSafety.shieldThrowable(EventsForwarder::class.java, t)
                    }
                }
            }
            2 -> {
                // Registers six feature checks, each paired with its own FeatureCallback number
                // from 18 through 23.
                FeatureChecker.checkFeature(FeatureCallback(18), Feature.AAM)
                FeatureChecker.checkFeature(FeatureCallback(19), Feature.RestrictiveDataFiltering)
                FeatureChecker.checkFeature(FeatureCallback(20), Feature.PrivacyProtection)
                FeatureChecker.checkFeature(FeatureCallback(21), Feature.EventDeactivation)
                FeatureChecker.checkFeature(FeatureCallback(22), Feature.IapLogging)
                FeatureChecker.checkFeature(FeatureCallback(23), Feature.CloudBridge)
            }
            3 -> {
                val source = taskTarget as LoginEventLogger
                val extras = taskArgument as Bundle
                if (!ViewSafety.isShielded(LoginEventLogger::class.java)) {
                    try {
                        // The caller's Bundle is sent as the heartbeat's parameters. Nothing is
                        // logged while LoginEventLogger is shielded.
                        source.logger.logEvent(extras, "fb_mobile_login_heartbeat")
                    } catch (t: Throwable) {
                        ViewSafety.shieldThrowable(LoginEventLogger::class.java, t)
                    }
                }
            }
            4 -> {
                val service = taskTarget as JobInfoSchedulerService
                val params = taskArgument as JobParameters
                // false tells the job scheduler that this job needs no rescheduling.
                service.jobFinished(params, false)
            }
            5 -> AndroidAppCheckTokenProvider.c(taskTarget as TokenProvider.TokenChangeListener, taskArgument as AppCheckTokenResult)
            6 -> AndroidAuthTokenProvider.c(taskTarget as TokenProvider.TokenChangeListener, taskArgument as InternalTokenResult)
            7 -> {
                val activity = taskTarget as DetailImageActivity
                val text = taskArgument as String
                // setText is skipped when d is null.
                activity.d?.setText(text)
            }
            // Types 8 through 20 only cast their pair and hand it to one static call. A wrong
            // pairing fails at the cast.
            8 -> z_2.a(taskTarget as z_2, taskArgument as f3_2)
            9 -> c0_2.f(taskTarget as d0_2, taskArgument as f3_2)
            10 -> x0_2.b(taskTarget as d1_2, taskArgument as f3_2)
            11 -> y0_2.a(taskTarget as ImageView, taskArgument as Bitmap)
            12 -> x_2.e(taskTarget as com.vungle.ads.internal.y_2, taskArgument as f3_2)
            13 -> l1_2.a(taskTarget as l1_2, taskArgument as f3_2)
            14 -> com.vungle.ads.internal.load.e_2.b(taskTarget as com.vungle.ads.internal.load.i_2, taskArgument as n_2)
            15 -> com.vungle.ads.internal.network.l_2.b(taskTarget as com.vungle.ads.internal.network.l_2, taskArgument as String)
            16 -> ValueDelivery.deliver(taskTarget as ValueDelivery, taskArgument as Serializable)
            17 -> com.vungle.ads.internal.platform.b_2.b(taskTarget as com.vungle.ads.internal.platform.b_2, taskArgument as DeviceInfo)
            18 -> MessagePoster.post(taskTarget as MessagePoster, taskArgument as String)
            19 -> o_2.b(taskTarget as o_2, taskArgument as WebView)
            20 -> com.vungle.ads.internal.util.i_2.a(taskTarget as Context, taskArgument as com.vungle.ads.internal.util.i_2)
            21 -> {
                val binding = taskTarget as ImageDetailBinding
                val activity = taskArgument as ImageDetailActivity
                (binding.viewPager as ViewPager2).c((activity.getScreen() as ImageUrlList?)?.position ?: 0, false)
            }
            22 -> {
                val binder = taskTarget as ListenableFutureLike
                val fragment = taskArgument as VerifyAccountFragment
                val camProv = binder.get() as androidx.camera.lifecycle.d_2
                // Type 22 builds a front-camera preview into the fragment's PreviewView and an
                // analysis use case that feeds frames to FaceImageAnalyzer on the fragment's
                // cameraExecutor.
                val preview = UseCaseBuilder(3).buildPreview()
                preview.setSurfaceProvider((fragment.binding.previewView as PreviewView).surfaceProvider)
                val selector = CameraChoice.DEFAULT_FRONT_CAMERA
                val analysis = UseCaseBuilder(1)
                var aspectRatio: Any? = null
                try {
                    // An IllegalArgumentException from retrieveOption is read as the option being
                    // absent.
                    aspectRatio = analysis.options.retrieveOption(OutputConfig.OPTION_TARGET_ASPECT_RATIO)
                } catch (e: IllegalArgumentException) {
                }
                if (aspectRatio != null) {
                    var resolution: Any? = null
                    try {
                        resolution = analysis.options.retrieveOption(OutputConfig.OPTION_TARGET_RESOLUTION)
                    } catch (e: IllegalArgumentException) {
                    }
                    // Having both a target aspect ratio and a target resolution is rejected. This
                    // throw escapes run, because it is outside the try below.
                    if (resolution != null) {
                        throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                    }
                }
                val useCase = AnalysisUseCase(AnalysisConfig(OptionsBundle.from(analysis.options)))
                val executor = fragment.cameraExecutor
                val detector = fragment.faceDetector
                val analyzer = FaceImageAnalyzer(fragment, detector)
                // The wrapper and executor are set under the runner's lock, nested inside
                // analyzerLock. The state is set to 1 and notifyState runs only when no analyzer
                // was attached before. useCase.analyzer is assigned afterwards, so a later
                // replacement does not notify again.
                synchronized(useCase.analyzerLock) {
                    val runner = useCase.analyzerRunner
                    val wrapper = AnalyzerWrapper(analyzer)
                    synchronized(runner.lock) {
                        runner.analyzer = wrapper
                        runner.executor = executor
                    }
                    if (useCase.analyzer == null) {
                        useCase.state = 1
                        useCase.notifyState()
                    }
                    useCase.analyzer = analyzer
                }
                try {
                    // Exceptions from these two provider calls are caught and not rethrown, so run
                    // returns normally.
                    camProv.c()
                    camProv.a(fragment, selector, preview, fragment.imageCapture, useCase)
                } catch (e: Exception) { }
            }
            else -> {
                // The default branch binds the back camera with a preview and a newly built image
                // capture, and adds no analysis use case.
                val binder = taskTarget as ListenableFutureLike
                val fragment = taskArgument as CameraVerifyFragment
                val camProv = binder.get() as androidx.camera.lifecycle.d_2
                val preview = UseCaseBuilder(3).buildPreview()
                preview.setSurfaceProvider((fragment.binding.previewView as PreviewView).surfaceProvider)
                // imageCapture is replaced before binding, so the fragment holds the same capture
                // instance that is bound below.
                fragment.imageCapture = UseCaseBuilder(2).buildCapture()
                val selector = CameraChoice.DEFAULT_BACK_CAMERA
                try {
                    camProv.c()
                    camProv.a(fragment, selector, preview, fragment.imageCapture)
                } catch (e: Exception) { }
            }
        }
    }
}
