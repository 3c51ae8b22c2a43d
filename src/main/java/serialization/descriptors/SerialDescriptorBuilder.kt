/*
 * Collects a descriptor's elements in parallel lists that stay the same length, one entry per
 * element in insertion order, for GeneratedDescriptor to copy.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

class SerialDescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    val elementNameSet = HashSet<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()
    val elementAnnotations = ArrayList<List<Annotation>>()
    val elementOptionality = ArrayList<Boolean>()

    public fun addElement(elementName: String, descriptor: SerialDescriptor) {
        val annotations = emptyList<Annotation>()
        // The set rejects a repeated name, which throws IllegalArgumentException naming this
        // builder's serialName and leaves the lists unchanged; new elements get no annotations and
        // are not optional.
        if (this.elementNameSet.add(elementName)) {
            this.elementNames.add(elementName)
            this.elementDescriptors.add(descriptor)
            this.elementAnnotations.add(annotations)
            this.elementOptionality.add(false)
            return
        }
        throw IllegalArgumentException("Element with name '" + elementName + "' is already registered in " + this.serialName)
    }
}
