/*
 * Companion that returns the JsonElementCompanionSerializer singleton as its serializer.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializerType;

public final class ElementCompanion
{
    @NotNull
    public final KSerializerType serializer()
    {
        return JsonElementCompanionSerializer.INSTANCE;
    }

}
