/*
 * Single shared instance of a SharedBase subclass, exposed through INSTANCE.
 */
package gesture.zoom;

import base.SharedBase;

public final class SharedDefaults extends SharedBase
{

    public static final SharedDefaults INSTANCE = new SharedDefaults();
}
