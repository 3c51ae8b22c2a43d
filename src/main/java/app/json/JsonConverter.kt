package app.json

import json.model.JsonCodec
import network.ReceiptResponse
import reflect.TypeInfo
import serialization.DataStoreFactory

class JsonConverter(private val kType: TypeInfo) : ApiService<ReceiptResponse, Any> {
    /**
     * Returns null when the response is null or its body string is null; `use` closes the response
     * whether or not decoding throws.
     */
    override fun convert(response: ReceiptResponse?): Any? {
        return response?.use {
            val responseString = it.string()
            responseString?.let { response ->
                json.decode(
                    DataStoreFactory.serializerFor(JsonCodec.serializersModule, kType),
                    response
                )
            }
        }
    }

    companion object {
        /**
         * One shared decoder for every converter instance, so the settings below apply to all
         * decoded types.
         */
        private val json =
            DataStoreFactory.createJson { //this: JsonBuilder
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = false
                // Lets an invalid or null value for a non-null field fall back to that field's
                // default instead of failing.
                coerceInputValues = true
            }
    }
}
