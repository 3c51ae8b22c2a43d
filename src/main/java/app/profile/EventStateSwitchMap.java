/*
 * Maps EventType ordinals to switch cases: EVENT_STATE_RESUME to 1 and all others to 0. If that
 * constant is missing at runtime, every entry stays 0.
 */
package app.profile;

import app.events2.EventType;

public abstract class EventStateSwitchMap {

   public static final int[] $SwitchMap$app$event$EventState;

   static {
      int[] mapping = new int[EventType.values().length];
      try {
         mapping[EventType.EVENT_STATE_RESUME.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$event$EventState = mapping;
   }
}
