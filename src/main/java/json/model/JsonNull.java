/*
 * Single JSON null value whose text is the literal null. Because toString is inherited from
 * JsonPrimitiveBase, printing INSTANCE also gives null. Its serializer is built lazily on the
 * first serializer() call and then reused.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import lazyinit.Lazy;
import lazyinit.LazyKt;
import lazyinit.LazyThreadSafetyMode;

import serialization.KSerializerType;
import serialization.SerializableWith;

@SerializableWith(with = JsonNullSerializer.class)
public final class JsonNull
        extends JsonPrimitiveBase {
    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, JsonNullSerializerInitializer.INSTANCE);

    @NotNull
    public final KSerializerType serializer() {
        return (KSerializerType) serializerLazy.getValue();
    }

    @NotNull
    @Override
    public final String jsonText() {
        return "null";
    }
}
