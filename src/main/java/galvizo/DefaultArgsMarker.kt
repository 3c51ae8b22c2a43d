package galvizo

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Stateless class; the marker argument of its constructor is ignored.
 */
@Suppress("UNUSED_PARAMETER")
class DefaultArgsMarker(marker: DefaultConstructorMarker?)
