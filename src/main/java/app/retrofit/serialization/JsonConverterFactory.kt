/*
 * Holds a Json instance, typed as SerialFormat, that the converters cast back.
 */
package app.retrofit.serialization

import kotlinx.serialization.SerialFormat
import kotlinx.serialization.json.Json

class JsonConverterFactory(format: Json) {
    val format: SerialFormat = format
}
