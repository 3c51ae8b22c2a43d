/*
 * Wraps a GeneratedDescriptor together with a KClass, forwarding every structural query to the
 * wrapped descriptor and changing only the serial name. Two wrappers are equal when both the
 * wrapped descriptor and the class match.
 */
package serialization.descriptors

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlin.reflect.KClass

@OptIn(SealedSerializationApi::class)
class ContextDescriptor(
    original: GeneratedDescriptor,
    val kClass: KClass<*>
) : SerialDescriptor {

    val original: SerialDescriptor = original

    /**
     * Appends the class's simple name in angle brackets, so Box and String give Box<String>; a
     * class without a simple name gives Box<null>.
     */
    override val serialName: String = original.serialName + "<" + kClass.simpleName  + ">"

    override val isNullable: Boolean
        get() = original.isNullable

    override val kind: SerialKind
        get() = original.kind

    override val elementsCount: Int
        get() = original.elementsCount

    override val annotations: List<Annotation>
        get() = original.annotations

    override val isInline: Boolean
        get() = original.isInline

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> =  original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor =  original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override fun equals(other: Any?): Boolean {
        if(other !is ContextDescriptor) return false
        return this.original == other.original && other.kClass == this.kClass
    }

    /**
     * Stays consistent with equals because serialName comes from the original's name and kClass,
     * so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return kClass.hashCode() * 31 + serialName.hashCode()
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: " + kClass + ", original: " + original + ")"
    }
}
