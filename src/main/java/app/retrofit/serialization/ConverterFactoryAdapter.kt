package app.retrofit.serialization

import datastore.DataStoreFactory
import http.MediaType
import java.lang.reflect.Type
import json.model.JsonCodec
import rest.BodyConverter
import rest.ConverterProvider
import rest.HttpClient

/**
 * Both converters look up a serializer for the declared type from the codec's module on each
 * request. Only the request side attaches contentType.
 */
class ConverterFactoryAdapter(
    val contentType: MediaType,
    val serializer: JsonConverterFactory,
) : ConverterProvider() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: HttpClient,
    ): BodyConverter {
        return SerializationResponseBodyConverter(
            DataStoreFactory.serializerFor((serializer.format as JsonCodec).module, type),
            serializer,
        )
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: HttpClient,
    ): BodyConverter {
        // The body is tagged with the contentType given to this factory, whatever the type.
        return SerializationRequestBodyConverter(
            contentType,
            DataStoreFactory.serializerFor((serializer.format as JsonCodec).module, type),
            serializer,
        )
    }
}
