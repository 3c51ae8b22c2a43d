package app.chat.firebase

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import me.melsavex.data.request.main.NewNotificationTokenRequest
import okhttp3.ResponseBody

/**
 * Unknown keys are skipped, so extra server fields do not break decoding.
 */
private val pushTokenJson = Json { ignoreUnknownKeys = true }

/** The push registrations of an answer (a JSON array of them); an empty body gives none. */
fun parseSyncedPushTokens(response: ResponseBody?): List<NewNotificationTokenRequest> {
    // use closes the body even when reading it throws.
    val text = response?.use { it.string() }
    if (text.isNullOrBlank()) return emptyList()
    // Malformed JSON throws SerializationException to the caller; it does not return an empty
    // list.
    return pushTokenJson.decodeFromString(ListSerializer(NewNotificationTokenRequest.serializer()), text)
}
