/*
 * Abstract JSON primitive whose text form comes from jsonText. toString returns that same text, so
 * subclasses define their printed form only once.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.SerializableWith;

@SerializableWith(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitiveBase
        extends JsonElement {
    @NotNull
    public static final PrimitiveCompanion Companion = new PrimitiveCompanion();

    public JsonPrimitiveBase() {
    }

    /**
     * Subclasses return their JSON text here. For example, JsonNull returns null.
     */
    public abstract String jsonText();

    @NotNull
    @Override
    public String toString() {
        return this.jsonText();
    }
}
