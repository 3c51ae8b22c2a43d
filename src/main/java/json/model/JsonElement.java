/*
 * Abstract root of the JSON element tree. It is serialized with JsonElementSerializer, which its
 * Companion also returns.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.SerializableWith;

@SerializableWith(with = JsonElementSerializer.class)
public abstract class JsonElement {
    @NotNull
    public static final ArrayCompanion Companion = new ArrayCompanion();

    public JsonElement() {
    }

}
