/*
 * Builds, at class load, lookup tables that turn enum positions into case numbers for switch
 * statements over Direction and FilterMode. An entry left at zero matches no case, so that value
 * goes to the default branch, as FilterMode position 0 does here.
 */
package app.explore;

import app.explore.LoadState;
import ui.Direction;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$ui$Direction;
    public static final int[] $SwitchMap$explore$FilterMode;

    static {
        int[] directions = new int[Direction.values().length];
        // Each entry has its own try, so a NoSuchFieldError from a missing enum constant leaves
        // only that entry at zero.
        try {
            directions[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Direction left = Direction.Left;
            directions[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ui$Direction = directions;
        int[] modes = new int[FilterMode.values().length];
        try {
            modes[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FilterMode none = FilterMode.None;
            modes[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FilterMode none = FilterMode.None;
            modes[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] states = new int[LoadState.values().length];
        try {
            states[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$explore$FilterMode = modes;
    }
}
