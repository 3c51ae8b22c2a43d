package app.retrofit.serialization

import http.MediaType
import http.RequestBody
import json.model.JsonCodec
import rest.BodyConverter
import serial.Saver
import serial.TypeSerializer

class SerializationRequestBodyConverter(
    contentType: MediaType,
    saver: TypeSerializer,
    serializer: JsonConverterFactory,
) : BodyConverter {
    val contentType: MediaType = contentType
    val saver: Saver = saver
    val serializer: JsonConverterFactory = serializer

    /**
     * The value is encoded to text, then wrapped with contentType.
     */
    override fun convert(value: Any?): Any? =
        RequestBody.create(contentType, (serializer.format as JsonCodec).encode(saver, value))
}
