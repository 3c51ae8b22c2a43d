/*
 * Encodes chat message JSON for storage and reads it back. encrypt Base64-encodes the UTF-8 text,
 * decrypt undoes that, and readMessage decodes the result into a MessageModel with the shared Json
 * settings. Callers that encode or decode messages directly use jsonCodec, so both directions
 * share the same settings.
 */
package security

import android.util.Base64
import kotlinx.serialization.json.Json
import me.melsavex.common.model.chat.MessageModel

/**
 * Chat message bodies as stored in the database: the message JSON, Base64-encoded.
 */
object Crypto {

    /**
     * Unknown keys are skipped, and absent nullable fields read as null. Nulls are left out when
     * writing. An invalid value for a field with a default takes that default, so messages
     * carrying extra or missing fields still decode.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    fun jsonCodec(): Json = json

    /** Gives the message JSON back; a body that is not Base64 is taken as plain JSON. */
    fun decrypt(value: String): String =
        try {
            // NO_WRAP matches encrypt, which writes the Base64 text on a single line.
            String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            value
        }

    /** A stored body read back as its message, or null when it is not one (not a message's JSON). */
    fun readMessage(value: String): MessageModel? =
        try {
            json.decodeFromString(MessageModel.serializer(), decrypt(value))
        } catch (e: Exception) {
            // Any failure, in the Base64 step or in the JSON parsing, gives null instead of
            // throwing.
            null
        }

    /**
     * Worked example: hi, the bytes 0x68 0x69, encodes to aGk=.
     */
    fun encrypt(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
