package random;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class SerializableSingleton implements Serializable {

    @NotNull
    public static final SerializableSingleton instance = new SerializableSingleton();

    /**
     * Deserializing this class yields the shared Random2.Default, never a new instance.
     */
    private final Object readResolve() {
        return Random2.Default;
    }
}
