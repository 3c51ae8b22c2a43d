/*
 * Dispatches one of many unrelated callbacks chosen by actionType, each casting owner and p1 to
 * the types its case expects. Cases 0, 1, 3 and 4 go through handleCompletion, cases 5, 6, 8 and
 * 10 through buildDescriptor, and cases 7 and 9 through describeEntry; the rest run inline. Cases
 * 2, 7, 9 and 12 return a value, and every other case returns Unit. Outside case 2, which catches
 * it, a mismatch between actionType and the runtime types throws ClassCastException.
 */
package app.flow

import android.os.Handler
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import base.submitItems
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.imageview.ShapeableImageView
import android.widget.ImageView
import app.databinding.VariantBinding
import databinding.ActivityWhoLikedBinding
import di.AppModules
import extra.app2Module
import app.explore2.ExploreFragment as LikedListFragment
import app.locationmap.MapFragment as MapPickerFragment
import me.melsavex.app.MainApplication
import me.melsavex.app.ui.freecoin.FreeCoinActivity
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import me.melsavex.app.ui.loginRegister.register.genderPicker.GenderPickerFragment
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import me.melsavex.app.ui.match.MatchActivity
import me.melsavex.app.ui.splash.SplashActivity
import me.melsavex.app.ui.wholiked.WhoLikedActivity
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import network.commonNetworkModule
import network.selfLiteNetworkModule
import network.selfPaidNetworkModule
import network.storageLiteNetworkModule
import network.storagePaidNetworkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import app.photopicker.Gender2UpdateLambda as Gender2Listener
import app.photopicker.GenderUpdateLambda as GenderListener
import app.session.CurrentUserHolder.currentUser
import app.util.goneOrVisible
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import adapter.ListItem

/**
 * owner is the one captured object each case acts on, and actionType fixes the case for the
 * instance's whole life, so one instance always performs the same action.
 */
class MultiActionLambda(
    private val owner: Any?,
    private val actionType: Int
) : (Any?)->Any? {


    /**
     * Cases that do not return inside the when fall through to the final return of Unit. Every
     * value from 0 to 25 has a case, so only negative values or values of 26 and above reach the
     * else branch, which marks owner's CompletionFlag as completed.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0,1,3,4-> {
                handleCompletion(p1 as Throwable?)
            }

            2 -> {
                // Keeps the mapped throwable only if its message equals the original's message or
                // the original's toString(). For example, input message "x" mapped to message "x"
                // is returned, while message "y" gives null. Any exception thrown by the mapping
                // or the casts also gives null.
                return try {
                    val function = owner as (Throwable) -> Throwable?
                    val result = function.invoke(p1 as Throwable)
                    if (
                        (p1 as Throwable).message == result?.message || (result?.message == p1.toString())
                    ) {
                        result
                    } else {
                        null
                    }
                } catch (th: Throwable) {
                    null
                }
            }

            5,6 ,8 ,10-> {
                // Fills the class descriptor builder passed in; buildDescriptor decides what each
                // of the four types adds.
                buildDescriptor(p1 as ClassSerialDescriptorBuilder)
            }

            7,9 -> {
                // Formats the element at this index of owner's descriptor as "name: serialName".
                return describeEntry((p1 as Number).toInt())
            }

            11->{
                val encoder = owner as TreeEncoderNode
                // Stores the element under the tag at the end of the encoder's tagStack; last()
                // throws NoSuchElementException if the stack is empty.
                encoder.putElement(encoder.tagStack.last(), p1 as JsonElement)
            }

            12->{
                // Ignores p1 and returns owner itself as the serializer.
                return owner as KSerializer<*>
            }

            13 -> {
                val parApp = p1 as KoinApplication
                // Binds the application object as the Android context, then loads seven modules in
                // a single modules call.
                parApp.androidContext(owner as MainApplication)
                parApp.modules(
                    listOf(
                        AppModules.module,
                        app2Module,
                        selfLiteNetworkModule,
                        selfPaidNetworkModule,
                        storageLiteNetworkModule,
                        storagePaidNetworkModule,
                        commonNetworkModule
                    )
                )
            }

            14 -> {

                val it = p1 as User?
                val activity = owner as FreeCoinActivity
                val viewModel = activity.viewModel
                // Passes the possibly null user to the view model, then posts a refresh event with
                // a Unit payload on the shared event bus.
                viewModel.setUser(it)
                app.events2.EventBusUtil.eventBus.post(app.events2.EventDataBus(app.events2.EventType.EVENT_REFRESH, Unit))
            }

            15 -> {

                val it = p1 as User?
                val fragment = owner as Gender2PickerFragment
                // The activity is updated only when the fragment has a mainActivity.
                fragment.mainActivity?.let { activity ->
                    activity.updateUser(it)
                }
                fragment.hideLoading()

                val ret = fragment.callback
                // With a callback set, its fragment receives the user and the configs parsed from
                // the user's configs JSON, which gets null when the user is null. Only then is
                // refresh called.
                if (ret != null) {
                    val activity = (ret as Gender2Listener).fragment
                    activity.user = it
                    activity.configs = Configs.getConfigFromJsonString(
                        it?.configs
                    )
                    activity.refresh()
                }

                // Handler() with no arguments uses the calling thread's looper. After 1000 ms it
                // runs the object built from the fragment and code 17.
                Handler().postDelayed(
                    t5.j_2(
                        fragment,
                        17
                    ), 1000
                )
            }

            // Repeats case 15 for the other gender picker, with its own listener type and
            // follow-up code 18.
            16 -> {

                val it = p1 as User?
                val fragment = owner as GenderPickerFragment
                fragment.mainActivity?.let { activity ->
                    activity.updateUser(it)
                }
                fragment.hideLoading()

                val ret = fragment.callback
                if (ret != null) {
                    val activity = (ret as GenderListener).fragment
                    activity.user = it
                    activity.configs = Configs.getConfigFromJsonString(
                        it?.configs
                    )
                    activity.refresh()
                }

                Handler().postDelayed(
                    t5.j_2(
                        fragment,
                        18
                    ), 1000
                )
            }

            17 -> {

                val it = p1 as User?
                var fragment = owner as InputBirthdayFragment

                // The activity update and onUserUpdated run only for a non-null user. Hiding the
                // loading view and the delayed follow-up with code 21 run in every case.
                if (it != null) {
                    fragment.mainActivity?.let { activity ->
                        activity.updateUser(it)
                    }
                    fragment.onUserUpdated.invoke(it)
                }

                fragment = owner as InputBirthdayFragment
                fragment.hideLoading()
                Handler().postDelayed(
                    t5.j_2(
                        fragment,
                        21
                    ), 1000
                )
            }

            18 -> {
                val fragment = owner as MapPickerFragment
                val tag = fragment.selectedLatLng
                // If no location is selected, each coordinate falls back to 0.0, so the camera
                // moves to (0.0, 0.0). googleMap!! throws NullPointerException when googleMap is
                // null.
                val latLng = LatLng(tag?.latitude ?: 0.0, tag?.longitude ?: 0.0)
                fragment.moveCamera(latLng, fragment.googleMap!!)
            }

            19 -> {
                val param = p1 as Int
                val func = owner as (Boolean, Int) -> Unit
                // Premium means isPremiumAccount equals 1, and it is false when there is no
                // current user. The integer argument is passed on unchanged.
                func.invoke(currentUser()?.isPremiumAccount == 1, param)
            }

            21 -> {
                val res = p1 as Boolean?
                val binding = (owner as LikedListFragment)
                val tag = binding.pager
                // Only an explicit false clears hasMore. True or null leave it unchanged, and a
                // null pager is skipped.
                if (res == false) {
                    tag?.hasMore = false
                }
            }

            25 -> {
                val res = p1 as Boolean?
                val activity = owner as WhoLikedActivity
                val layout = activity.binding.cslJoin
                // res!! throws for a null result. The negated flag goes to goneOrVisible on the
                // join layout.
                layout.goneOrVisible(!res!!)
                activity.listFragment?.let { fragment ->
                    val state = fragment.currentState()
                    // The unlocked flag and a full rebind of the adapter are applied only once the
                    // list state exists and is loaded. Before that, the new flag is not passed to
                    // the adapter.
                    if (state != null && state.loaded) {
                        fragment.listAdapter().unlocked = res
                        fragment.listAdapter().notifyDataSetChanged()
                    }
                }
            }

            20,23,24 -> {
                // All three cases read p1 as a number. Cases 20 and 23 use it as an image resource
                // id, and case 24 ignores it.
                val shape = (p1 as Number).toInt()
                when (actionType) {
                    20 -> {
                        ((owner as ActivityWhoLikedBinding).image as ShapeableImageView).setImageResource(shape)
                    }
                    23 -> {
                        ((owner as VariantBinding).secondaryView as ImageView).setImageResource(shape)
                    }
                    else -> {
                        val context = owner as SplashActivity
                        // Calls the helper with the splash activity and fixed arguments, then
                        // finishes the splash activity.
                        com.bumptech.glide.d_2.c0(context, false, false, 7)
                        context.finish()
                    }
                }
            }

            22 -> {


                val list = p1 as List<*>
                val activity = owner as MatchActivity
                // The cast to List<ListItem> is unchecked, so wrong element types are not caught
                // here. After submitting the list, goneOrVisible(false) is applied to the progress
                // view.
                submitItems(activity.adapter, list as List<ListItem>)
                val binding = activity.binding
                (binding.secondView as ProgressBar).goneOrVisible(false)
            }

            else -> {
                (owner as CompletionFlag).completed = true
            }
        }
        return Unit



    }

    /**
     * Only actionTypes 0, 1, 3 and 4 reach here, so the else branch serves case 4 alone.
     */
    private fun handleCompletion(p1: Throwable?) {
        when (actionType) {
            0 -> {
                // A non-null failure is reported to owner first. The removal from activeFiles
                // below runs whether or not p1 is null.
                if (p1 != null) {
                    (owner as DataStoreOwner).onFinal(
                        p1
                    )
                }
                // The shared lock serializes this removal with any other code that synchronizes on
                // DataStoreOwner.lock.
                synchronized(DataStoreOwner.lock) {
                    DataStoreOwner.activeFiles.remove(
                        (owner as DataStoreOwner).file
                            .absolutePath
                    )
                }
            }

            // Resumes the waiting continuation with success whatever p1 holds, so the cause is
            // dropped.
            1 -> {
                (owner as Continuation<Unit>).resumeWith(Result.success(Unit))
            }

            3 -> {
                (owner as DisposableHandle).dispose()
            }

            else -> (owner as CancellationTokenSource).cancel()
        }
        return
    }

    @OptIn(InternalSerializationApi::class)
    private fun buildDescriptor(p1: ClassSerialDescriptorBuilder) {
        // Only actionTypes 5, 6, 8 and 10 reach here, so the else branch serves case 10 alone.
        when (actionType) {
            5 -> (owner as ContextualSerializer<*>).let {
                // The contextual descriptor carries its fallback serializer's annotations (none
                // without a fallback).
                val descriptor = it.descriptor
                p1.annotations = descriptor.annotations
            }

            6-> {
                val it = owner as PolymorphicSerializer<*>
                // Adds a String "type" element and then a contextual "value" element. Its serial
                // name wraps the base class's simple name, so base class Shape gives
                // kotlinx.serialization.Polymorphic<Shape>, and a null simpleName gives
                // Polymorphic<null>.
                p1.element(
                    "type",
                    String.serializer().descriptor
                )
                val serialName =
                    ("kotlinx.serialization.Polymorphic<" + it.baseClass.simpleName) + ">"
                p1.element(
                    "value",
                    buildSerialDescriptor(serialName, SerialKind.CONTEXTUAL, *arrayOf<SerialDescriptor>()) {}
                )
                p1.annotations = it.descriptor.annotations
            }

            8 -> {
                // Copies only the annotations of owner's descriptor and adds no elements.
                p1.annotations = (owner as KSerializer<*>).descriptor.annotations
            }

            else -> {
                (owner as KSerializer<*>).descriptor.let {
                    // Type 10 copies the triple's three element serializers' descriptors.
                    p1.element(
                        "first",
                        it.getElementDescriptor(0)
                    )
                    // The names first, second and third map to element indices 0, 1 and 2 of
                    // owner's descriptor, in that order.
                    p1.element(
                        "second",
                        it.getElementDescriptor(1)
                    )
                    p1.element(
                        "third",
                        it.getElementDescriptor(2)
                    )
                }
            }
        }
    }

    /**
     * Cases 7 and 9 run identical code. An element named id whose descriptor's serial name is
     * kotlin.Int gives "id: kotlin.Int".
     */
    private fun describeEntry(index: Int): String {
        return when (actionType) {
            7-> {
                val it = owner as SerialDescriptor
                (it.getElementName(index)).toString() + ": " + it.getElementDescriptor(index).serialName
            }

            else-> {
                val it = owner as SerialDescriptor
                (it.getElementName(index)).toString() + ": " + it.getElementDescriptor(index).serialName
            }



        }

    }

}
