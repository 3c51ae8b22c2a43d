package app.retrofit.serialization

import json.model.JsonSerializer
import serial.Format

class JsonConverterFactory(format: JsonSerializer) {
    /**
     * This is held as a Format, but every converter casts it to JsonCodec when converting.
     */
    val format: Format = format
}
