/*
 * Plugs kotlinx.serialization into Retrofit. For each request or response type Retrofit asks
 * about, the factory looks up a serializer for that reflected Type in the Json format's
 * serializers module. It wraps that serializer in a converter that shares the same
 * JsonConverterFactory. Both methods cast the held format to Json, so it must be one.
 */
package app.retrofit.serialization

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ConverterFactoryAdapter(
    val contentType: MediaType,
    val serializer: JsonConverterFactory,
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        return SerializationResponseBodyConverter(
            (serializer.format as Json).serializersModule.serializer(type),
            serializer,
        )
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        return SerializationRequestBodyConverter(
            contentType,
            (serializer.format as Json).serializersModule.serializer(type),
            serializer,
        )
    }
}
