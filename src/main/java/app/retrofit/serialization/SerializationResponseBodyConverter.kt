package app.retrofit.serialization

import http.ReceiptResponse
import json.model.JsonCodec
import rest.BodyConverter
import serial.Loader
import serial.TypeSerializer

class SerializationResponseBodyConverter(
    loader: TypeSerializer,
    serializer: JsonConverterFactory,
) : BodyConverter {
    val loader: Loader = loader
    val serializer: JsonConverterFactory = serializer

    override fun convert(value: Any?): Any? {
        val body = value as ReceiptResponse
        // The whole body is read into one string before decoding.
        val string = body.string()
        // The format must be a JsonCodec, or this cast throws on every response.
        return (serializer.format as JsonCodec).decode(loader, string)
    }
}
