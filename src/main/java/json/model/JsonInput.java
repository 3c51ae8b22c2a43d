/*
 * Decoder that also exposes the JsonElement being read and the JsonCodec in use.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import encoding.CompositeDecoder;
import encoding.Decoder;

public interface JsonInput extends Decoder, CompositeDecoder {
    @NotNull
    JsonElement getElement();

    @NotNull
    JsonCodec getConfig();
}
