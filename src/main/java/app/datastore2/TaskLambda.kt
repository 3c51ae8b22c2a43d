package app.datastore2

import android.content.Context
import android.graphics.Canvas
import androidx.lifecycle.v0_2
import builders.DescriptorBuilders
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.sangcomz.fishbun.util.RadioWithTextButton
import descriptors.SerialKinds
import descriptors.TypeDescriptor
import finder.ViewFinder
import app.flow.MultiActionLambda
import util.HashUtils
import http2.ConnectionSettings
import http2.MultiplexedConnection
import http2.MultiplexedStream
import http2.StreamErrorCode
import java.io.File
import java.io.IOException
import json.model.JsonCodec
import json.model.JsonNames
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.chat.firebase.ChatChildListener
import app.chat.firebase.TransferMessageChildListener
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import me.melsavex.app.ui.main.MainActivity
import org.koin.core.parameter.ParametersHolder
import app.photopicker.ProfileEditFragment
import platform.PlatformLogger
import serialization.KSerializerType
import serialization.SerializationError
import serializers.CachedSerializer
import serializers.EnumTypeDescriptor
import serializers.EnumTypeSerializer
import serializers.SerializerFactory
import app.search.SettingFragment
import types.SerialTypeRef

/**
 * Agrupa varias acciones sin argumentos; `kind` elige cual se ejecuta sobre `target` y `payload`.
 */
class TaskLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ctx = target as Context
            val owner = payload as PreferencesDataStoreProvider
            // For example, a provider named "PreferencesDataStore" maps to
            // filesDir/datastore/PreferencesDataStore.preferences_pb.
            val fileName = "${owner.name}.preferences_pb"
            // applicationContext is used so the path does not depend on an activity's context.
            File(ctx.applicationContext.filesDir, "datastore/$fileName")
        }

        1 -> (target as ParametersHolder).add(payload as v0_2)

        3 -> CachedSerializer((target as SerializerFactory).factory.invoke(payload as SerialTypeRef) as KSerializerType)

        4, 5 -> createDescriptor()

        6 -> {
            val descriptor = target as TypeDescriptor
            val json = payload as JsonCodec
            val builder = LinkedHashMap<String, Int>()
            // Names are validated against the codec before any alternative name is recorded.
            ViewFinder.validateNames(descriptor, json)
            val count = descriptor.getElementCount()
            for (i in 0 until count) {
                // Only a single JsonNames annotation per element is honoured. If there is none, or
                // more than one, the element adds nothing.
                val jsonNames = (descriptor.getElementAnnotations(i) as Iterable<*>)
                    .filterIsInstance<JsonNames>()
                    .singleOrNull()
                jsonNames?.names?.forEach { name ->
                    if (builder.containsKey(name)) {
                        throw SerializationError(
                            "The suggested name '$name' for property ${descriptor.getElementName(i)} is already one of the names for property ${descriptor.getElementName(builder.getValue(name))} in $descriptor",
                            1
                        )
                    }
                    builder[name] = i
                }
            }
            // When no element declares alternative names, the shared empty map is returned instead
            // of the builder.
            if (builder.isEmpty()) emptyMap<String, Int>() else builder
        }

        7 -> {
            val descriptor = target as TypeDescriptor
            val size = descriptor.getElementCount()
            val names = arrayOfNulls<String>(size)
            if (size > 0) {
                descriptor.getElementName(0)
                HashUtils.checkValue(payload)
                throw NullPointerException()
            }
            names
        }

        else -> { runTask(); Unit }
    }

    @Suppress("UNCHECKED_CAST")
    fun runTask() {
        when (kind) {
            2 -> {
                val canvas = target as Canvas
                val view = payload as RadioWithTextButton
                // The circle is centred in the view, with a radius of one third of its width. A 90
                // px wide view gives radius 30.
                canvas.drawCircle((view.width / 2).toFloat(), (view.height / 2).toFloat(), (view.width / 3).toFloat(), view.d)
            }

            8 -> {
                val fragment = target as ProfilePhotoPickerFragment
                val selectedPhotos = payload as ArrayList<String>
                fragment.uploadSelectedPhotos(selectedPhotos)
            }

            9 -> SettingFragment.setupLocationPicker(target as SettingFragment, payload as MainActivity)

            10 -> {
                val fragment = target as ProfileEditFragment
                val selectedPhotos = payload as ArrayList<String>
                fragment.applyEdits(selectedPhotos)
            }

            11 -> (target as DatabaseReference).removeEventListener(payload as ChatChildListener)

            12 -> (target as Query).removeEventListener(payload as TransferMessageChildListener)

            13 -> {
                val backend = target as MultiplexedConnection
                // The settings are read from the ref at run time, so the value current when the
                // task runs is delivered.
                backend.listener.onSettings(backend, (payload as Ref.ObjectRef<*>).element as ConnectionSettings)
            }

            else -> {
                // This catch-all branch handles every kind not listed above and treats target as a
                // MultiplexedConnection.
                try {
                    (target as MultiplexedConnection).listener.onStream(payload as MultiplexedStream)
                } catch (e: IOException) {
                    // If the listener fails, the stream is closed with PROTOCOL_ERROR so it does
                    // not stay open unhandled.
                    PlatformLogger.log(4, "Http2Connection.Listener failure for ${(target as MultiplexedConnection).connectionName}", e)
                    try {
                        (payload as MultiplexedStream).close(StreamErrorCode.PROTOCOL_ERROR, e)
                    } catch (inner: IOException) {
                        // los fallos al cerrar el stream se ignoran
                    }
                }
            }
        }
    }

    fun createDescriptor(): TypeDescriptor = when (kind) {
        4 -> {
            val outer = target as EnumTypeSerializer
            // A descriptor already set on the serializer takes precedence. Otherwise one is built
            // from the enum constants.
            var descriptor = outer.overriddenDescriptor as TypeDescriptor?
            if (descriptor == null) {
                val name = payload as String
                val values = outer.values as Array<Enum<*>>
                val enumDescriptor = EnumTypeDescriptor(name, values.size)
                descriptor = enumDescriptor
                for (value in values) {
                    // Each constant becomes an element named after Enum.name, in declaration
                    // order.
                    enumDescriptor.addElement(value.name, false)
                }
            }
            descriptor
        }

        else -> DescriptorBuilders.buildDescriptor(
            target as String,
            SerialKinds.ENUM,
            arrayOf<TypeDescriptor>(),
            MultiActionLambda(payload as EnumTypeSerializer, 8)
        )
    }
}
