/*
 * Companion that returns the JsonElementSerializer singleton, the serializer for JsonElement
 * values.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializerType;

public final class ArrayCompanion
{
    @NotNull
    public final KSerializerType serializer()
    {
        return JsonElementSerializer.INSTANCE;
    }
}
