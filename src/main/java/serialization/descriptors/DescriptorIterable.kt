/*
 * Yields a fresh iterator on each call, over element descriptors when kind is 0 and over element
 * names otherwise.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorIterable(val descriptor: SerialDescriptor, val kind: Int) : Iterable<Any> {
    override fun iterator(): Iterator<Any> {
        return when( kind) {
            0 -> DescriptorIterator(descriptor, 0)
            else -> DescriptorIterator(descriptor, 1)
        }
    }
}
