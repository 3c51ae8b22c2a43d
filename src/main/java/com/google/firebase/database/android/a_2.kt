package com.google.firebase.database.android

import android.app.Activity
import android.database.Cursor
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import asyncresult.ResultFuture
import app.call.CallInfo
import app.call.CallState
import call.PermissionDeniedAction
import camera2.PreCaptureTask
import camera2.ResultChecker
import camera2.ResultListener
import camera2.SessionStarter
import camera2.TorchTask
import camera2.ZslControl
import cameracore.CameraInstance
import cameracore.CaptureProcessorPipeline
import cameracore.CountingImageReader
import cameracore.ImageFrame
import cameracore.ListeningImageReader
import camerafutures.AsyncTransform
import cameraimpl.ExposureState
import cameraimpl.FocusState
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageSource
import cameraimpl.WhiteBalanceState
import camerainterop.CaptureResultImageInfo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import consent.OnConsentGatheringCompleteListener
import consentinfo.ConsentFormError
import consentinfo.ConsentUpdateFailureListener
import app.explore2.ExploreFragment
import futurehelpers.FutureHelpers
import imagedelivery.PendingImageHandler
import app.locationmap.MapFragment
import me.melsavex.app.R
import me.melsavex.app.ui.call.CallActivity
import me.melsavex.app.ui.freecoin.FreeCoinActivity
import me.melsavex.app.ui.loginRegister.login.signinMethod.SignInMethodFragment
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.videocall.VideoCallActivity
import app.nearby.NearbyFragment
import persistence.CursorFunction
import persistence.EventMetadata
import app.photopicker.EditProfileFragment
import app.profile.ProfileFragment
import sessionopen.SessionOpener
import tabs.TabConfigurator
import tabs.TabEntry
import app.ui.helpers.PermissionUtils
import app.ui.helpers.ViewUtils
import app.videocall.ui.ChannelInfo
import app.videocall.ui.DisableCallTimeout
import zsl.ImageRingBuffer
import camera2.ZslControl as ZslControlType
import cameraimpl.ImageSource as ImageSourceType
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import cameralog.CameraLogger

// Shared callback object; kind selects which of the bundled handlers runs for the given target.
class a_2(val target: Any?, val kind: Int) : OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<Any?>,
    CursorFunction, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    com.vungle.ads.internal.u0_2, ActivityResultCallback<Any?>, OnConsentGatheringCompleteListener,
    ConsentUpdateFailureListener, GoogleMap.OnMapClickListener, TabConfigurator, AsyncTransform, ImageAvailableListener {

    override fun applyToCursor(input: Any?): Any? {
        val map = target as MutableMap<Long, MutableSet<EventMetadata>>
        val cursor = input as Cursor
        // Rows with the same id in column 0 are merged into one set; the set is made the first
        // time an id is seen.
        while (cursor.moveToNext()) {
            val messageId = cursor.getLong(0)
            var set = map[messageId]
            if (set == null) {
                set = HashSet()
                map[messageId] = set
            }
            // Column 1 and column 2 make up one EventMetadata; because a HashSet is used, a repeat
            // of the same pair does not add a second entry.
            set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
        }
        // Results go only into the target map, so this always returns null.
        return null
    }

    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>
    }

    override fun apply(input: Any?): ResultFuture? {
        when (kind) {
            0 -> {
                val preCaptureTask = target as PreCaptureTask
                // A null or false input skips the wait and finishes at once with a null result.
                return if ((input as Boolean?) == true) {
                    // The future finishes when the camera sends a capture result that
                    // ResultChecker(1) accepts, or when preCaptureTask.timeout runs out.
                    val listener = ResultListener(preCaptureTask.timeout, ResultChecker(1))
                    preCaptureTask.cameraControl.addCaptureResultListener(listener)
                    listener.future
                } else {
                    FutureHelpers.immediate(null)
                }
            }
            1 -> {
                val torchTask = target as TorchTask
                // Works like the pre-capture case, but always waits, using ResultChecker(4) and
                // the fixed TorchTask.TIMEOUT.
                val listener = ResultListener(TorchTask.TIMEOUT, ResultChecker(4))
                torchTask.cameraControl.addCaptureResultListener(listener)
                return listener.future
            }
            2 -> {
                return (target as CameraInstance).initializeFuture
            }
            else -> {
                return ((target as SessionStarter).opener as SessionOpener).openFuture()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            2 -> {
                return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            }
            3 -> {
                return Utils.c(target as CountDownLatch, task)
            }
            else -> {
                return FirebaseRemoteConfig.h(target as Task<Any?>, task)
            }
        }
    }

    override fun onConsentGatheringComplete() {
        val freeCoinActivity = target as FreeCoinActivity
        // getAndSet(true) lets only the first call that sees canRequestAds true reach
        // MobileAds.initialize; later consent callbacks skip it.
        if (freeCoinActivity.googleMobileAdsConsentManager.canRequestAds &&
            !freeCoinActivity.isMobileAdsInitializeCalled.getAndSet(true)
        ) {
            MobileAds.initialize(freeCoinActivity) {}
        }
    }

    override fun onImageAvailable(imageSource: ImageSourceType) {
        when (kind) {
            0 -> {
                val zslControl = target as ZslControlType
                try {
                    val image = imageSource.acquireLatestImage()
                    if (image != null) {
                        val ringBuffer = zslControl.imageRingBuffer as ImageRingBuffer
                        val imageInfo = image.imageInfo
                        val captureResult = if (imageInfo is CaptureResultImageInfo) imageInfo.captureResult else null
                        // Only frames with settled focus, exposure and white balance are kept for zero-shutter-lag capture.
                        if ((captureResult!!.focusState == FocusState.LOCKED_FOCUSED ||
                                captureResult.focusState == FocusState.PASSIVE_FOCUSED) &&
                            captureResult.exposureState == ExposureState.CONVERGED &&
                            captureResult.whiteBalanceState == WhiteBalanceState.CONVERGED
                        ) {
                            ringBuffer.enqueue(image)
                        } else {
                            // Rejected frames are closed at once so the reader's limited image
                            // slots are not exhausted by frames that will never be used.
                            image.close()
                        }
                    }
                } catch (e: IllegalStateException) {
                    CameraLogger.log("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
                }
            }
            1 -> {
                val pipeline = target as CaptureProcessorPipeline
                val imageProxy = imageSource.acquireNextImage()
                try {
                    pipeline.executor.execute {
                        pipeline.postProcess(imageProxy)
                    }
                } catch (e: RejectedExecutionException) {
                    CameraLogger.log("CaptureProcessorPipeline", "The executor for post-processing might " + "have been shutting down or terminated!")
                    imageProxy.close()
                }
            }
            2 -> {
                val completerHolder = target as androidx.concurrent.futures.k_2<Any?>
                try {
                    val imageProxy = imageSource.acquireLatestImage()
                    if (imageProxy != null) {
                        // When the completer does not accept the image (a false return), the image
                        // is closed here so it is not left open.
                        if (!completerHolder.a(imageProxy)) {
                            imageProxy.close()
                        }
                    } else {
                        // A null latest image is reported as a failure rather than left pending,
                        // so whoever waits on the holder is not stuck.
                        completerHolder.b(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    completerHolder.b(e)
                }
            }
            3 -> {
                val counterHolder = target as CountingImageReader
                // The count is raised under the holder's lock before processImage runs, so other
                // code holding the same lock sees the new count.
                synchronized(counterHolder.lock) {
                    counterHolder.imageCount++
                }
                counterHolder.processImage(imageSource)
            }
            4 -> {
                val listenerHolder = target as ListeningImageReader
                synchronized(listenerHolder.lock) { listenerHolder.notifyImageAvailable(imageSource) }
            }
            else -> {
                val handler = target as PendingImageHandler
                // acquireNextImage is required to return an image here; a null fails fast instead
                // of being queued or delivered.
                val image = Objects.requireNonNull(imageSource.acquireNextImage())
                com.bumptech.glide.d_2.h()
                // With no consumer attached yet, images are held in pendingImages instead of being
                // dropped, so a consumer set later can still receive them.
                if (handler.consumer == null) {
                    (handler.pendingImages as MutableSet<Any?>).add(image)
                } else {
                    handler.deliver(image)
                }
            }
        }
    }

    override fun configureTab(tab: TabEntry, position: Int) {
        when (kind) {
            16 -> {
                val fragment = target as NearbyFragment
                // Only tab positions 0 and 1 get a label; any other position returns early and its
                // label is not set.
                tab.setLabel(fragment.getString(when (position) {
                    0 -> R.string.around
                    1 -> R.string.ensure
                    else -> return
                }))
            }
            else -> {
                val fragment = target as EditProfileFragment
                tab.setLabel(fragment.getString(when (position) {
                    0 -> R.string.edit
                    1 -> R.string.preview
                    else -> return
                }))
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            1 -> {
                CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
            }
            4 -> {
                AndroidAppCheckTokenProvider.d(target as AndroidAppCheckTokenProvider, provider)
            }
            else -> {
                AndroidAuthTokenProvider.a(target as AndroidAuthTokenProvider, provider)
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                val activity = target as CallActivity
                // The call starts only while its state is still CONNECTING, so a grant that
                // arrives after the call has moved on does not start it again.
                if (result as Boolean) {
                    if ((activity.currentState() as CallInfo?)?.state == CallState.CONNECTING) {
                        activity.startCall()
                    }
                } else {
                    ViewUtils.handlePermissionDenied(activity, PermissionDeniedAction(activity, null))
                }
            }
            12 -> {
                val fragment = target as SignInMethodFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                    try {
                        // A missing idToken means no sign-in attempt; an ApiException is caught
                        // and dropped, so a failed sign-in does nothing visible.
                        task.getResult(ApiException::class.java)!!.idToken?.let {
                            fragment.signIn(1, it)
                        }
                    } catch (e: ApiException) {
                    }
                }
            }
            13 -> {
                val fragment = target as VerifyAccountFragment
                // All requested permissions must be granted; if even one is denied,
                // onPermissionsGranted is not called. An empty result map counts as all granted.
                if ((result as Map<Any?, Boolean>).all { it.value }) {
                    fragment.onPermissionsGranted()
                }
            }
            17 -> {
                val fragment = target as ExploreFragment
                fragment.explore?.let {
                    fragment.showExplore(it)
                }
            }
            18 -> {
                val fragment = target as ProfileFragment
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    ViewUtils.show(fragment.binding.includedLayout.root)
                }
            }
            else -> {
                val activity = target as VideoCallActivity
                val permissions = result as Map<String, Boolean>
                // Here the decision is made by asking the system for the requested permission
                // names again, not by reading the granted flags in the result map.
                if (PermissionUtils.hasPermissions(activity, permissions.toList().map { it.first })) {
                    if ((activity.currentState() as ChannelInfo?)?.state == CallState.CONNECTING) {
                        activity.startCall()
                    }
                } else {
                    ViewUtils.handlePermissionDenied(activity, DisableCallTimeout(activity, null))
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                (target as ImageFrame).close()
            }
            else -> {
                val mainActivity = target as MainActivity
                if (task.isSuccessful) {
                    // A successful task with a null result throws at the token!! call; a failed
                    // task skips device registration.
                    val token = task.result as String?
                    mainActivity.viewModel.registerDevice(token!!)
                }
            }
        }
    }

    override fun onConsentInfoUpdateFailure(error: ConsentFormError) {
        val listener = target as OnConsentGatheringCompleteListener
        Log.d("TAG123", "gatherConsent: " + error.message)
        // A consent update failure still counts as consent gathering done, so the activity's
        // completion path runs even without fresh consent info.
        listener.onConsentGatheringComplete()
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                AndroidAppCheckTokenProvider.f(target as TokenProvider.GetTokenCompletionListener, e)
            }
            1 -> {
                AndroidAuthTokenProvider.e(target as TokenProvider.GetTokenCompletionListener, e)
            }
            else -> {
                (target as (Exception) -> Unit).invoke(e)
            }
        }
    }

    override fun onImpression(view: View?) {
        when (kind) {
            8 -> {
                com.vungle.ads.d1_2.c(target as com.vungle.ads.d1_2, view)
            }
            else -> {
                com.vungle.ads.d3.a(target as com.vungle.ads.d3, view)
            }
        }
    }

    override fun onMapClick(latLng: LatLng) {
        val fragment = target as MapFragment
        // Only mode 1 treats a tap as picking a location, and it needs googleMap to be set by
        // then; other modes pass the host activity to the helper call instead.
        if (fragment.mode == 1) {
            MapFragment.selectLocation(fragment, latLng, fragment.googleMap!!)
        } else {
            fragment.hostActivity()?.let {
                com.bumptech.glide.d_2.f0(it)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                AndroidAppCheckTokenProvider.e(target as TokenProvider.GetTokenCompletionListener, result as AppCheckTokenResult)
            }
            1 -> {
                AndroidAuthTokenProvider.b(target as TokenProvider.GetTokenCompletionListener, result as GetTokenResult)
            }
            else -> {
                com.vungle.ads.internal.platform.b_2.a(target as com.vungle.ads.internal.platform.b_2, result as AppSetIdInfo)
            }
        }
    }
}
