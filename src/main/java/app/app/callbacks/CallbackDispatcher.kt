/*
 * Routes many unrelated listener callbacks through a single object whose constructor fixes a kind,
 * a target and a payload. Each callback casts target and payload to the types that use case needs,
 * so a dispatcher built with the wrong objects fails with a ClassCastException when called. For
 * execute, then and e, kind picks the branch; the other callbacks ignore kind. The branches delete
 * or count dropped events, store finished files, refresh lists, start auto-logging once, apply
 * keyboard insets, fill sticker tabs, delegate remote-config continuations, and start camera work
 * that finishes a completer later. None of the three fields changes after construction.
 */
package app.callbacks

import adapters.CompletionAdapter
import android.content.Context
import android.os.SystemClock
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import autologging.AutoLoggingManager
import app.databinding.ChatBinding
import bindings.ListBinding
import bindings.ViewPairBinding
import bridges.InitResultCallback
import bundles.BundleFactory
import chains.Results
import checks.Guards
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import consumers.SurfaceResultConsumer
import core.CameraRuntime
import core.CancelPropagator
import core.CaptureRequestBuilder
import core.CaptureSettings
import core.StageBundle
import core.StillCapture
import views.ViewFinder as ViewLookup
import futures.ChainedResult
import futures.FailedResult
import handlers.CompletionHandler
import insets.InsetsListener
import insets.InsetsSnapshot
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import jobs.DeferredJob
import jobs.JobCore
import loader.FileCallback
import me.melsavex.app.R
import me.melsavex.app.customview.sticker.StickerView
import me.melsavex.app.ui.chat.ChatActivity
import metrics.DropReason
import options.CaptureSpec
import options.CaptureStage
import options.MutableOptions
import options.TagStore
import pages.PagedListFragment
import app.storage.EventStore
import preview.TextureSurfaceHost
import quirks.DeviceIssues
import quirks.RotationIssue
import refresh.RefreshListener
import results.PendingResult
import safety.CrashGuard
import scheduling.DropRecorder
import scheduling.EventUploader
import sdk.SdkRuntime
import sdk.UserPreferences
import settings.AppSettings
import setup.SetupTask
import startup.InitTask
import app.sticker.StickerPack
import surfaces.SettableSurface
import sync.GuardedWork
import tabs.TabBinder
import tabs.TabEntry
import transfer.FileSource
import transfer.PendingFile
import util.CameraLog
import app.ui.helpers.ViewUtils

/**
 * Shared callback for several listener interfaces; [kind] selects the behaviour
 * where one interface has more than one use.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : l_2, FileCallback, GuardedWork,
    Continuation<Any?, Any?>, TabBinder,
    InsetsListener, RefreshListener {
    /**
     * Kind 11 deletes the stored events whose ids are in payload. Every other kind reads payload
     * as a map from event id to count and records one dropped entry for each key. Both branches
     * return null and need target to be an EventUploader.
     */
    override fun execute(): Any? = when (kind) {
            11 -> {
                val holder = target as EventUploader
                val eventIds = payload as Iterable<*>
                val db = holder.eventStore as EventStore
                // Only a non-empty id collection issues a DELETE. An empty one leaves the table
                // untouched and still returns null. For ids 3 and 7, the statement is the fixed
                // prefix followed by whatever toInClause builds from those two ids.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(eventIds)
                    db.database().compileStatement(sql).execute()
                }
                null
            }
            else -> {
                val holder = target as EventUploader
                val eventCounts = payload as Map<String, Int>
                // Each entry becomes its own DropRecorder. A map of "a" to 2 and "b" to 5 records
                // two drops with counts 2L and 5L, and an empty map records nothing.
                for ((eventId, count) in eventCounts.entries) {
                    val droppedCount = count.toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    // The store is read again from metricsCounter on every pass of the loop, not
                    // from eventStore.
                    val db = holder.metricsCounter as EventStore
                    db.recordDropped(DropRecorder(eventId, droppedCount, reason))
                }
                null
            }
        }

    /**
     * Attaches the finished file and its source to the pending file, then runs onReady if one is
     * set. With no onReady, the data is stored for whoever reads it later.
     */
    override fun onFileReady(file: File) {
        val slave = target as PendingFile
        val source = payload as FileSource
        // Both fields are assigned before onReady runs, so the callback already sees the file and
        // its source.
        slave.source = source
        slave.file = file
        val autoProceed = slave.onReady
        if (autoProceed != null) {
            autoProceed.run()
        }
    }

    /**
     * Reloads the fragment's first page and then turns the swipe spinner off straight after
     * loadFirstPage returns. The spinner stops whether or not the load carries on elsewhere.
     */
    override fun onRefresh() {
        val fragment = target as PagedListFragment
        val binding = payload as ListBinding
        fragment.loadFirstPage()
        (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(
            false,
        )
    }

    /**
     * Queues one SetupTask for appId only when the settings flag and the user auto-setup flag are
     * both true and the static started flag is still false. Every block is skipped when CrashGuard
     * reports its class or instance disabled, and anything thrown goes to CrashGuard.handle
     * instead of the caller. Target may be null, which counts as disabled.
     */
    fun startAutoLogging() {
        val appSettings = target as AppSettings?
        val appId = payload as String
        if (!CrashGuard.isDisabled(AutoLoggingManager::class.java)) {
            try {
                // Stays false when UserPreferences is disabled or throws while loading, and in
                // that case nothing is queued.
                var userSetupEnabled = false
                val settingsEnabled = appSettings != null && appSettings.autoLoggingEnabled
                if (!CrashGuard.isDisabled(UserPreferences::class.java)) {
                    try {
                        UserPreferences.instance.load()
                        userSetupEnabled = UserPreferences.autoSetup.isEnabled()
                    } catch (ignoredThrowable: Throwable) {
                        CrashGuard.handle(
                            UserPreferences::class.java,
                            ignoredThrowable,
                        )
                    }
                }
                if (settingsEnabled && userSetupEnabled) {
                    val manager = AutoLoggingManager.instance
                    if (!CrashGuard.isDisabled(manager)) {
                        try {
                            // The flag is set before the task is queued, so a second call never
                            // queues again, even if execute then throws.
                            if (!AutoLoggingManager.started) {
                                AutoLoggingManager.started = true
                                SdkRuntime.executor().execute(
                                    SetupTask(
                                        appId, 1
                                    )
                                )
                            }
                        } catch (ignoredThrowable: Throwable) {
                            CrashGuard.handle(
                                manager, ignoredThrowable
                            )
                        }
                    }
                }
            } catch (ignoredThrowable: Throwable) {
                CrashGuard.handle(
                    AutoLoggingManager::class.java, ignoredThrowable,
                )
            }
        }
    }

    /**
     * Records the bottom inset as the keyboard height when it is positive. When the sticker panel
     * is not open, it also hides the sticker view and sets the input spacer to that height. The
     * insets are returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val activity = target as ChatActivity
        val binding = payload as ChatBinding
        val height = insets.impl.getInsets(8).bottom
        // A zero bottom inset leaves keyboardHeight alone, so the last positive height survives
        // after the keyboard closes.
        if (height > 0) {
            activity.keyboardHeight = height
        }
        if (!activity.stickerPanelOpen) {
            activity.stickerPanelOpen = false
            val vSticker = binding.vSticker
            ViewUtils.hide(vSticker)
            val pendingListeners = activity.pendingListeners
            if (!pendingListeners.isEmpty()) {
                val iterator = pendingListeners.iterator()
                if (iterator.hasNext()) {
                    Guards.reject(iterator.next())
                    throw NullPointerException()
                }
            }
            // The spacer takes the current height even when it is 0, which collapses it.
            val spacer = binding.inputSpacer
            val layoutParams = spacer.layoutParams
            if (layoutParams != null) {
                layoutParams.height = height
            }
            // Passing the params back through the setter makes Android lay the view out again with
            // the new height.
            spacer.layoutParams = layoutParams
        }
        return insets
    }

    /**
     * Builds the custom view for the tab at index from the matching sticker pack. An index outside
     * listData throws IndexOutOfBoundsException. The icon is loaded from the app's assets.
     */
    override fun configureTab(tab: TabEntry, index: Int) {
        val stickerView = target as StickerView
        val listData = payload as List<StickerPack>
        val context = stickerView.context
        val pack = listData[index]
        // Inflated with no parent and without attaching, so the row stays detached until it
        // becomes the tab's custom view.
        val rowView = LayoutInflater.from(context).inflate(
            R.layout.row_tab_sticker, null, false,
        )
        val icon = ViewLookup.findChildViewById(
            R.id.iv_tab_icon, rowView
        ) as AppCompatImageView?
        if (icon == null) {
            // The resource name makes the error show which view id was missing from the inflated
            // row.
            val resourceName = rowView.resources.getResourceName(R.id.iv_tab_icon)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = ViewPairBinding(
            9, icon,
            rowView as LinearLayout,
        )
        icon.setVisibility(View.VISIBLE)
        icon.setAlpha(1.0F)
        com.bumptech.glide.b_2.b(context).b(context).i().H(
            "file:///android_asset/" + pack.directory + "/" + pack.iconFile
        ).F(icon)
        val root = binding.getRoot()
        // The tab's custom view is set before update runs, and update is skipped when the tab has
        // no view yet.
        tab.customView = root
        tab.view?.update()
    }

    /**
     * Continuation for a remote-config task. Kind 13 passes a Date, kind 14 passes a map, and any
     * other kind passes another Task to the realtime client. Whatever the delegated call returns
     * becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            13 -> ConfigFetchHandler.d(
                target as ConfigFetchHandler,
                payload as Date, task,
            )

            14 -> ConfigFetchHandler.e(
                target as ConfigFetchHandler,
                payload as Map<*, *>, task,
            )

            else -> ConfigRealtimeHttpClient.a(
                target as ConfigRealtimeHttpClient,
                payload as Task<Void>, task,
            )
        }

    /**
     * Starts asynchronous camera work that will later finish completer. It returns a text label
     * for every kind except the last, which returns payload unchanged.
     */
    override fun e(completer: k_2): Any? =
        when (kind) {
            0 -> {
                // The completer is kept inside a StillCaptureCallback added to the request
                // builder, so that callback finishes it.
                val request = target as StillCaptureSession
                val captureConfig = payload as CaptureRequestBuilder
                captureConfig.addCaptureCallback(StillCaptureCallback(request, completer))
                "submitStillCapture"
            }

            2 -> {
                val cx = target as CameraRuntime
                val context = payload as Context
                val executor = cx.executor
                // The clock is read before queuing, so InitTask receives the moment the work was
                // submitted, not the moment it started.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(
                    InitTask(
                        cx,
                        context,
                        executor,
                        completer,
                        elapsedRealtime,
                        1,
                    )
                )
                "CameraX initInternal"
            }

            3 -> {
                val imageCapture = target as StillCapture
                val settings = payload as CaptureSettings
                // Completion is hooked to the request queue first; after that the capture is
                // prepared and its requests are built and submitted.
                imageCapture.requestQueue.onComplete(
                    com.google.firebase.database.android.a_2(
                        completer,
                        2,
                    ), com.bumptech.glide.e_2.f()
                )
                imageCapture.prepareCapture()
                CameraLog.debug("ImageCapture", "issueTakePicture")
                val captureRequests: ArrayList<Any?> = ArrayList()
                // Returns a FailedResult when validation fails, and otherwise the value of
                // submitRequests. With a processing reader, the stages must not be null, more than
                // one stage needs a captureProcessor, and the count must not exceed
                // maxCaptureStages. Without a reader, at most one stage is allowed. For example, 3
                // stages with a maximum of 2 fail with the Max CaptureStage message, and 2 stages
                // without a reader fail too.
                val pending: PendingResult = run loop@{
                    val bundle: StageBundle
                    val tagKey: String?
                    if (imageCapture.processingReader != null) {
                        bundle = imageCapture.resolveCaptureBundle(BundleFactory.defaultBundle())
                        val stages = bundle.stages
                        if (stages == null) {
                            return@loop FailedResult(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureBundle with null capture stages"
                                )
                            )
                        }
                        if (imageCapture.captureProcessor == null && stages.size > 1) {
                            return@loop FailedResult(
                                IllegalArgumentException(
                                    "No CaptureProcessor can be found to process the images captured for multiple CaptureStages."
                                )
                            )
                        }
                        if (stages.size > imageCapture.maxCaptureStages) {
                            return@loop FailedResult(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureStages > Max CaptureStage size"
                                )
                            )
                        }
                        // The bundle is set on the reader before its executor and closed listener
                        // are replaced.
                        imageCapture.processingReader.setCaptureBundle(bundle)
                        val reader = imageCapture.processingReader
                        val callbackExecutor = com.bumptech.glide.e_2.c()
                        val closedHandler = ReaderClosedHandler(
                            settings,
                            8,
                        )
                        // Both fields are assigned under reader.lock, so code that takes the same
                        // lock never sees one updated without the other.
                        synchronized(reader.lock) {
                            reader.callbackExecutor = callbackExecutor
                            reader.closedListener = closedHandler
                        }
                        // Only this path sets a tag key, which the loop below uses to tag each
                        // request.
                        tagKey = imageCapture.processingReader.tagBundleKey
                    } else {
                        bundle = imageCapture.resolveCaptureBundle(BundleFactory.defaultBundle())
                        val stages2 = bundle.stages
                        if (stages2 == null) {
                            return@loop FailedResult(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureBundle with null capture stages"
                                )
                            )
                        }
                        if (stages2.size > 1) {
                            return@loop FailedResult(
                                IllegalArgumentException(
                                    "ImageCapture have no CaptureProcess set with CaptureBundle size > 1."
                                )
                            )
                        }
                        tagKey = null
                    }
                    // Builds one request per stage. Each starts from the capture spec's template
                    // and options plus a read-only view of the session callbacks, then adds the
                    // deferred surface.
                    for (stage in bundle.stages as List<CaptureStage>) {
                        val builder = CaptureRequestBuilder()
                        val spec = imageCapture.captureSpec
                        builder.templateType = spec.templateType
                        builder.addOptions(spec.implementationOptions)
                        builder.addCaptureCallbacks(
                            Collections.unmodifiableList(imageCapture.sessionBuilder.captureCallbacks),
                        )
                        builder.addSurface(imageCapture.deferredSurface)
                        // ImageFormat.JPEG
                        if (imageCapture.imageFormat() == 256) {
                            // Rotation is added only when the device registry holds no
                            // RotationIssue entry. Quality is added for every JPEG request.
                            val rotationSupported = DeviceIssues.registry.find(
                                RotationIssue::class.java,
                            ) == null
                            if (rotationSupported) {
                                (builder.options as MutableOptions).insert(
                                    CaptureSpec.ROTATION_OPTION,
                                    settings.rotation
                                )
                            }
                            (builder.options as MutableOptions).insert(
                                CaptureSpec.QUALITY_OPTION,
                                settings.quality
                            )
                        }
                        // Stage options are added after the JPEG rotation and quality entries.
                        builder.addOptions(stage.config.implementationOptions)
                        // Only the processing-reader path has a tag key, and each request is
                        // tagged with its stage id under it.
                        if (tagKey != null) {
                            (builder.tags as TagStore).values.put(tagKey, stage.id)
                        }
                        // The metadata callback is attached to every request, after the stage
                        // options and tag.
                        builder.addCaptureCallback(imageCapture.metadataCallback)
                        captureRequests.add(
                            builder.build()
                        )
                    }
                    // All requests are submitted together only after every stage has been built.
                    imageCapture.submitRequests(captureRequests)
                }
                // The pending result is reported through a CompletionHandler holding the
                // completer, on the capture's executor. A CancelPropagator over the same pending
                // result is also registered as a listener.
                Results.addCallback(
                    pending,
                    CompletionHandler(
                        imageCapture, completer, 6
                    ),
                    imageCapture.executor,
                )
                completer.c?.addListener(
                    CancelPropagator(
                        pending, 0,
                    ), com.bumptech.glide.e_2.c()
                )
                "takePictureInternal"
            }

            4 -> {
                val settableSurface =
                    target as SettableSurface
                val size = payload as Size
                // Storing the completer lets the surface finish it later. The label holds the size
                // text and hash, such as "SettableFuture size: 640x480 hashCode: 12345".
                settableSurface.completer = completer
                "SettableFuture size: " + size + " hashCode: " + settableSurface.hashCode()
            }

            5 -> {
                val lifecycleCameraProviderDefaultImpl =
                    target as androidx.camera.lifecycle.d_2
                val runtime = payload as CameraRuntime
                // Chains the provider's earlier result into the runtime's initialisation and sends
                // the outcome to an InitResultCallback holding the completer and runtime. All of
                // this happens inside a block synchronized on one of the target's fields.
                synchronized(lifecycleCameraProviderDefaultImpl.a) {
                    val chain = ChainedResult.from(lifecycleCameraProviderDefaultImpl.c)
                    val initFunction = com.google.firebase.database.android.a_2(
                        runtime, 2
                    )
                    val mainExecutor = com.bumptech.glide.e_2.c()
                    Results.addCallback(
                        Results.transform(
                            chain,
                            initFunction,
                            mainExecutor
                        ), InitResultCallback(
                            lifecycleCameraProviderDefaultImpl,
                            completer,
                            runtime,
                            8,
                        ), com.bumptech.glide.e_2.c()
                    )
                    "ProcessCameraProvider-initializeCameraX"
                }
            }

            6 -> {
                val surfaceRequestAndProvider =
                    target as TextureSurfaceHost
                val surface = payload as Surface
                CameraLog.debug(
                    "TextureViewImpl",
                    "Surface set on Preview."
                )
                // The surface request receives the surface together with a SurfaceResultConsumer
                // that wraps the completer, so the result of providing the surface finishes it.
                surfaceRequestAndProvider.surfaceRequest.attachSurface(
                    surface,
                    com.bumptech.glide.e_2.c(), SurfaceResultConsumer(completer, 3)
                )
                "provideSurface[request=" + surfaceRequestAndProvider.surfaceRequest + " surface=" + surface + "]"
            }

            else -> {
                val job = target as DeferredJob
                // The job finishes the completer through a CompletionAdapter registered as its
                // completion handler, and payload is passed back as the label.
                val handler = CompletionAdapter(1, completer, job)
                (job as JobCore).onCompletion(handler)
                payload
            }
        }
}
