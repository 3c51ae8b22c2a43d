/*
 * Packs several parameterless actions into one Function0, where `kind` picks the action and
 * `target` and `payload` are cast to the types that action needs. Kinds 0 and 1 return a value
 * directly, and every other kind goes through runTask and returns Unit. If `target` or `payload`
 * does not match its kind's types, the cast throws ClassCastException.
 */
package app.datastore2

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import java.io.File
import kotlin.jvm.internal.Lambda
import app.chat.firebase.ChatChildListener
import app.chat.firebase.TransferMessageChildListener
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import me.melsavex.app.ui.main.MainActivity
import org.koin.core.parameter.ParametersHolder
import app.photopicker.ProfileEditFragment
import app.search.SettingFragment

/**
 * Agrupa varias acciones sin argumentos; `kind` elige cual se ejecuta sobre `target` y `payload`.
 */
class TaskLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 0 returns a File, kind 1 returns whatever ParametersHolder.add returns, and all other
     * kinds return Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ctx = target as Context
            val owner = payload as PreferencesDataStoreProvider
            // With the provider's fixed name, the path becomes
            // filesDir/datastore/PreferencesDataStore.preferences_pb under the application
            // context.
            val fileName = "${owner.name}.preferences_pb"
            File(ctx.applicationContext.filesDir, "datastore/$fileName")
        }

        1 -> (target as ParametersHolder).add(payload as SavedStateHandle)

        else -> { runTask(); Unit }
    }

    /**
     * Only kinds 8 to 12 have branches here, so invoke with kinds 2 through 7 returns Unit and
     * does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun runTask() {
        when (kind) {
            8 -> {
                val fragment = target as ProfilePhotoPickerFragment
                val selectedPhotos = payload as ArrayList<Parcelable>
                fragment.uploadSelectedPhotos(selectedPhotos)
            }

            9 -> (target as SettingFragment).setupLocationPicker(payload as MainActivity)

            10 -> {
                val fragment = target as ProfileEditFragment
                val selectedPhotos = payload as ArrayList<Parcelable>
                fragment.uploadPhotos(selectedPhotos)
            }

            // Firebase removes a listener only if it is the same instance that was registered, so
            // the payload must be that object.
            11 -> (target as DatabaseReference).removeEventListener(payload as ChatChildListener)

            12 -> (target as Query).removeEventListener(payload as TransferMessageChildListener)
        }
    }
}
