package app.net.http;

/**
 * What a {@link Call} gives back from {@code execute} and {@code executeCached}; no caller reads a
 * member of it.
 */
public final class CallResult {
}
