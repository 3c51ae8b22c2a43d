/*
 * Maps each java.net.Proxy.Type ordinal to a switch case: DIRECT to 1, HTTP to 2, and any other
 * type to 0.
 */
package app.net.http;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {

   public static final int[] $SwitchMap$java$net$Proxy$Type;

   static {
      int[] mapping = new int[Proxy.Type.values().length];
      mapping[Proxy.Type.DIRECT.ordinal()] = 1;
      mapping[Proxy.Type.HTTP.ordinal()] = 2;
      $SwitchMap$java$net$Proxy$Type = mapping;
   }
}
