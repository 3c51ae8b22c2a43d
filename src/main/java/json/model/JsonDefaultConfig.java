/*
 * JsonCodec preset built from one fixed JsonConfiguration and the default serializer modules.
 */
package json.model;

import serialmodules.SerializerModules;

public final class JsonDefaultConfig extends JsonCodec
{

    public JsonDefaultConfig()
    {
        super(new JsonConfiguration(false, false, false, false, false, true, "    ", false, false, "type", false, true), SerializerModules.DEFAULT);
    }
}
