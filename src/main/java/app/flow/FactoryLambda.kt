/*
 * Builds a value on demand for many call sites. invoke switches on kind, casts target to the type
 * that kind requires, and returns one of these: a file, a view model store, a serial descriptor,
 * an Int, a fragment screen, a Float, an RTC engine, an adapter or Unit. Int kinds go through
 * resolveColor, Float kinds through resolveDimension and side-effect kinds through runAction, and
 * each of these switches on kind again. Kind 0 shares DataStoreOwner's lock and set of active
 * paths, so its guard spans all instances. A target of the wrong type fails with
 * ClassCastException at the cast.
 */
package app.flow

import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors
import app.oblenia.HobbyAdapter as HobbySelectionAdapter
import io.agora.rtc2.RtcEngine
import app.chat2.ChatMessageViewHolder as ThemedViewHolder
import java.io.File
import me.melsavex.app.R
import me.melsavex.app.customview.SearchView
import me.melsavex.app.ui.call.CallActivity
import me.melsavex.app.ui.explode.ExplodeActivity
import me.melsavex.app.ui.loginRegister.login.inputPhoneNumber.InputPhoneNumberFragment
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.app.ui.question.QuestionActivity
import app.feed.PulsatorViewHolder as PulsatorItemViewHolder
import question.QuestionAdapter
import solsavo.SolsaVoAdapter
import app.relationstatus.RelationStatusAdapter
import ui.base.BaseFragment as BaseScreenFragment
import ui.base.BaseViewModel as FragmentScreen
import app.util.ResourceUtils

/**
 * The kinds the app constructs (8, 13, 14, 17, 23) and the others that name existing classes are
 * kept; the R8-merged branches for library internals (Navigation, Room/SQLite open helper and
 * statements, FishBun's picker) belong to those libraries, and the branches for types that exist
 * nowhere and that no caller constructs (listing, storage, settings, feed, mood, gallery, action
 * screens) are left out.
 *
 * One factory class serves many call sites; kind picks the branch and fixes the type target must
 * have, and the result type differs per kind.
 */
class FactoryLambda(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Every kind not named below, such as 2 to 6, 10, 21, 22, 24 or 26 and up, falls to the else
     * branch and needs a QuestionActivity target.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = target as DataStoreOwner
                // The producer's result is cast to File, so any other type fails before the lock
                // is taken.
                val file = owner.fileProducer.invoke() as File
                val key = file.absolutePath
                // Check and add run under one lock, so two callers claiming the same path cannot
                // both pass. Keying by absolute path makes two File objects for one location
                // collide.
                synchronized(DataStoreOwner.lock) {
                    if (!DataStoreOwner.activeFiles.contains(key)) {
                        DataStoreOwner.activeFiles.add(key)
                        // Returning from inside synchronized releases the lock. This branch only
                        // adds paths, so a later call for the same path reaches the throw.
                        return file
                    }
                    throw IllegalStateException("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                }
            }
            1 -> (target as ViewModelStoreOwner).viewModelStore
            7 -> {
                val serializer = target as PolymorphicSerializer<*>
                val descriptor = buildPolymorphic(serializer)
                // kotlinx.serialization ties the polymorphic descriptor to the serializer's base
                // class internally (withContext); outside the library the plain descriptor is
                // returned.
                descriptor
            }
            // Kind 8 returns the hash of the target descriptor, not a color.
            8 -> resolveColor()
            9 -> {
                val arguments = (target as BaseScreenFragment<*>).arguments
                val screen: FragmentScreen? = if (arguments != null) {
                    // The typed getParcelable overload exists from API 33. Below it the untyped
                    // value is cast with as?, so an entry of another type gives null, as does a
                    // missing bundle.
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getParcelable("BaseFragmentScreen", FragmentScreen::class.java)
                    } else {
                        arguments.getParcelable<Parcelable>("BaseFragmentScreen") as? FragmentScreen
                    }
                } else {
                    null
                }
                screen
            }
            11 -> resolveDimension()
            12 -> {
                val activity = target as CallActivity
                // The engine gets the activity as context, the app id from resources and the
                // activity's event handler. Both volumes are set to 10 before the engine is
                // returned.
                val engine = RtcEngine.create(activity, activity.getString(R.string.agora_app_id), activity.rtcEventHandler)
                engine.adjustPlaybackSignalVolume(10)
                engine.setInEarMonitoringVolume(10)
                engine
            }
            13 -> resolveColor()
            14 -> resolveColor()
            // Kinds 15, 16 and 18 run only a side effect, so invoke returns Unit for them.
            15 -> runAction()
            16 -> runAction()
            17 -> HobbySelectionAdapter(target as ObleNiaFragment)
            18 -> runAction()
            19 -> SolsaVoAdapter(target as SolsaVoFragment)
            20 -> RelationStatusAdapter(target as RelationStatusFragment)
            // Kind 23 reaches the else branch of resolveColor, and kind 25 reaches the else branch
            // of resolveDimension.
            23 -> resolveColor()
            25 -> resolveDimension()
            else -> QuestionAdapter(target as QuestionActivity)
        }
    }

    /**
     * Kinds other than 15, 16 and 18 do nothing here.
     */
    fun runAction() {
        when (kind) {
            15 -> {
                val activity = target as ExplodeActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                val fragment = target as InputPhoneNumberFragment
                val ctx = fragment.requireContext()
                val msg = fragment.getString(R.string.txt_error_occur)
                com.bumptech.glide.d_2.w0(ctx, msg)
            }
            18 -> {
                val fragment = target as ProfilePhotoPickerFragment
                fragment.openPhotoPicker()
            }
        }
    }

    /**
     * Kind 11 reads the dimension straight from the view's resources. Any other kind, which from
     * invoke is only 25, casts target to the view holder and goes through ResourceUtils.
     */
    fun resolveDimension(): Float {
        return when (kind) {
            11 -> {
                val view = target as SearchView
                view.resources.getDimension(R.dimen.radius_pretty_large)
            }
            else -> {
                val context = (target as PulsatorItemViewHolder).itemView.context
                ResourceUtils.dimensionOf(context, R.dimen.radius_normal)
            }
        }
    }

    fun resolveColor(): Int {
        // Kinds 13 and 14 resolve black_full and white_full through ContextCompat. Any other kind
        // except 8, which from invoke is only 23, resolves black_full through ResourceUtils.
        return when (kind) {
            8 -> {
                val descriptor = target as SerialDescriptor
                hashOf(descriptor)
            }
            13 -> ContextCompat.getColor((target as ThemedViewHolder).itemView.context, R.color.black_full)
            14 -> ContextCompat.getColor((target as ThemedViewHolder).itemView.context, R.color.white_full)
            else -> {
                val context = (target as ThemedViewHolder).itemView.context
                ResourceUtils.colorOf(context, R.color.black_full)
            }
        }
    }

    /** Builds the descriptor of a polymorphic serializer, its elements filled by MultiActionLambda 6. */
    @OptIn(InternalSerializationApi::class)
    private fun buildPolymorphic(serializer: PolymorphicSerializer<*>): SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            MultiActionLambda(serializer, 6).invoke(this)
        }

    /** The hash of a built descriptor: its name, then its elements' names and kinds. */
    private fun hashOf(descriptor: SerialDescriptor): Int {
        // Starts from the name's hash h, then mixes in two folds over the elements, names first
        // and kinds second, each starting at 1. With no elements both folds give 1, so the result
        // is 961*h + 32. Element order changes the result, and overflow wraps.
        var result = descriptor.serialName.hashCode()
        val elements = descriptor.elementDescriptors.toList()
        result = 31 * result + elements.fold(1) { acc, element -> 31 * acc + element.serialName.hashCode() }
        result = 31 * result + elements.fold(1) { acc, element -> 31 * acc + element.kind.hashCode() }
        return result
    }
}
