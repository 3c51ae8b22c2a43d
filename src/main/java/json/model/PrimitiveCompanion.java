/*
 * Companion that returns the JsonPrimitiveSerializer singleton as its serializer.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializerType;

public final class PrimitiveCompanion
{
    @NotNull
    public final KSerializerType serializer()
    {
        return JsonPrimitiveSerializer.INSTANCE;
    }

}
