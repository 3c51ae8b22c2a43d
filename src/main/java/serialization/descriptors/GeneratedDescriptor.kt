/*
 * Freezes the elements gathered by a SerialDescriptorBuilder into a SerialDescriptor. The
 * builder's lists are copied into arrays at construction, and each indexed accessor reads position
 * i of its array, so the lists must line up by index and later builder changes have no effect.
 * Names are looked up through a map from name to index. Equality compares names, type parameters
 * and element shapes, and the descriptor never reports itself as nullable or inline.
 */
package serialization.descriptors

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import app.flow.FactoryLambda
import app.flow.MultiActionLambda

@OptIn(SealedSerializationApi::class)
class GeneratedDescriptor(override val serialName: String, override val kind: SerialKind, override val elementsCount: Int, typeParameters: List<SerialDescriptor>, builder: SerialDescriptorBuilder) : SerialDescriptor, ed.l_2 {
    override val annotations: List<Annotation> = builder.annotations
    val elementNameSet: HashSet<String>
    val elementNames: Array<String>
    val elementDescriptors: Array<SerialDescriptor>
    val elementAnnotations: Array<List<Annotation>>
    val elementOptional: BooleanArray
    val elementIndices: Map<String, Int>
    val typeParameterDescriptors: Array<SerialDescriptor>
    public override val isNullable: Boolean
        get() = false
    override val isInline: Boolean
        get() = false
    init {
        this.elementNameSet = builder.elementNames.toHashSet()
        val objArr = builder.elementNames.toTypedArray()
        this.elementNames = objArr
        this.elementDescriptors = builder.elementDescriptors.toTypedArray()
        this.elementAnnotations = builder.elementAnnotations.toTypedArray()
        this.elementOptional = builder.elementOptionality.toBooleanArray()
        // Maps each name to its position, so names id and name give id to 0 and name to 1.
        this.elementIndices = this.elementNames.withIndex().map { it.value to it.index }.toMap()
        this.typeParameterDescriptors = typeParameters.toTypedArray()
    }
    /**
     * Computed on the first hashCode call and then reused.
     */
    val hashCodeLazy = lazy(FactoryLambda(this, 8))

    override fun b(): Set<String> {
        return this.elementNameSet
    }

    override fun getElementIndex(name: String): Int {
        // -3 marks a name that is not an element of this descriptor
        return this.elementIndices[name] ?: -3
    }

    /**
     * An index outside the arrays throws ArrayIndexOutOfBoundsException rather than returning a
     * default.
     */
    override fun getElementName(index: Int): String {
        return this.elementNames[index]
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return this.elementAnnotations[index]
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return this.elementDescriptors[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return this.elementOptional[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Element names and annotations are not compared; two descriptors match when name, type
        // parameters, count and each element descriptor's serial name and kind match.
        if (other !is GeneratedDescriptor || this.serialName != other.serialName || !this.typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) || this.elementsCount != other.elementsCount) {
            return false
        }
        val elementsCount = this.elementsCount
        for (i in 0 until elementsCount) {
            if (this.getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName || this.getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return (this.hashCodeLazy.value as Number).toInt()
    }

    override fun toString(): String {
        // Prints the serial name followed by one entry per index in parentheses, joined by commas.
        return (0 until this.elementsCount).joinToString(", ", this.serialName + "(", ")", transform = MultiActionLambda(this, 7) as (Int) -> CharSequence)
    }
}
