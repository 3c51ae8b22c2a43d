package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

// kind 0 walks the element descriptors, any other kind walks the element names
class DescriptorIterator(val descriptor: SerialDescriptor, val kind: Int) : Iterator<Any> {
    /**
     * Counts elements still to visit, so hasNext is false right away when there are none.
     */
    var index: Int = descriptor.elementsCount

    override fun hasNext(): Boolean {
        return index > 0
    }

    override fun next(): Any {
        return when( kind) {
            // Post-decrement reads index first: with 3 elements this yields positions 0, 1, 2.
            0 -> descriptor.getElementDescriptor(descriptor.elementsCount - index-- )
            else -> descriptor.getElementName(descriptor.elementsCount - index--)
        }
    }
}
