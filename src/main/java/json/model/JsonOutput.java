/*
 * Encoder that exposes its JsonCodec and can write an already-built JsonElement directly.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import encoding.CompositeEncoder;
import encoding.Encoder;

public interface JsonOutput extends Encoder, CompositeEncoder {
    @NotNull
    JsonCodec getConfig();

    void writeElement(@NotNull JsonElement element);
}
