/*
 * Decodes a response by reading its whole body as text and parsing it with the stored strategy
 * through the shared Json format.
 */
package app.retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Converter

class SerializationResponseBodyConverter(
    loader: KSerializer<Any>,
    serializer: JsonConverterFactory,
) : Converter<ResponseBody, Any?> {
    val loader: DeserializationStrategy<Any?> = loader
    val serializer: JsonConverterFactory = serializer

    override fun convert(value: ResponseBody): Any? {
        val body = value as ResponseBody
        // string() buffers the entire body in memory and closes it, so the body cannot be read
        // again.
        val string = body.string()
        // The format must be a Json, or this cast throws on every response.
        return (serializer.format as Json).decodeFromString(loader, string)
    }
}
