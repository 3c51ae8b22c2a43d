/*
 * Builds a DismissListener from the enabled flag, passing null as its second argument.
 */
package app.web2;

import org.jetbrains.annotations.NotNull;

public final class GroupFactory {

    @NotNull
    public final DismissListener make(boolean enabled) {
        return new DismissListener(enabled, null);
    }
}
