/*
 * Decodes a Retrofit response body into the requested type with kotlinx.serialization, looking up
 * the serializer from the reflective type. The body is closed after reading, and a null body
 * yields null.
 */
package app.json

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Converter

class JsonConverter(private val kType: Type) : Converter<ResponseBody, Any> {
    override fun convert(response: ResponseBody?): Any? {
        return response?.use {
            val responseString = it.string()
            responseString?.let { response ->
                json.decodeFromString(
                    Json.serializersModule.serializer(kType),
                    response
                )
            }
        }
    }

    companion object {
        /**
         * Tolerates unknown keys and lenient syntax, and invalid values fall back to their
         * defaults.
         */
        private val json =
            Json { //this: JsonBuilder
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = false
                coerceInputValues = true
            }
    }
}
