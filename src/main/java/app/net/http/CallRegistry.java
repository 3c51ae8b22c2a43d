/*
 * Keeps calls in an insertion-ordered set without duplicates.
 */
package app.net.http;

import java.util.LinkedHashSet;

public final class CallRegistry {
  public final LinkedHashSet calls = new LinkedHashSet<>();

}
