/*
 * Turns an outgoing value into a request body: the Json format encodes it to a string with the
 * stored strategy, and OkHttp wraps it under the given content type.
 */
package app.retrofit.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class SerializationRequestBodyConverter(
    contentType: MediaType,
    saver: KSerializer<Any>,
    serializer: JsonConverterFactory,
) : Converter<Any?, RequestBody> {
    val contentType: MediaType = contentType
    /**
     * The cast is unchecked, so a type mismatch shows up only when encoding.
     */
    @Suppress("UNCHECKED_CAST")
    val saver: SerializationStrategy<Any?> = saver as SerializationStrategy<Any?>
    val serializer: JsonConverterFactory = serializer

    override fun convert(value: Any?): RequestBody =
        RequestBody.create(contentType, (serializer.format as Json).encodeToString(saver, value))
}
