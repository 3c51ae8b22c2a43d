/*
 * Companion that returns the JsonObjectSerializer singleton as its serializer.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializerType;

public final class ObjectCompanion
{
    @NotNull
    public final KSerializerType serializer()
    {
        return JsonObjectSerializer.INSTANCE;
    }

}
