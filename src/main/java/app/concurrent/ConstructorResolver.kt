/*
 * Picks a factory that builds instances of a given class through one of its public constructors,
 * but only when the class has exactly as many instance fields as Throwable. Throwable's field
 * count is computed once. createConstructorFactory counts the candidate's fields the same way,
 * then ranks its constructors by signature. It returns SharedLambdas.fallbackFactory when the
 * counts differ or no constructor qualifies.
 */
package app.concurrent

import java.lang.reflect.Modifier
import lambdas.SharedLambdas
import wrappers.WrappedFunction

object ConstructorResolver {

    /**
     * On failure this becomes -1, which can never equal a real count (at least 0), so every class
     * then gets the fallback.
     */
    val throwableFieldCount = countInstanceFields(Throwable::class.java, -1)

    // The value is not used; evaluating it initialises the classes involved.
    private val constructorCache = try {
        PlatformFlags.value
        ConstructorCache.instance
    } catch (e: Throwable) {
        ConstructorCache.instance
    }

    fun createConstructorFactory(c: Class<*>): (Any?) -> Any? {
        val factory: (Any?) -> Any? = SharedLambdas.fallbackFactory

        val fieldCount = countInstanceFields(c, 0)
        // A mismatch returns the fallback, for example when a subclass adds one instance field of
        // its own.
        if (throwableFieldCount != fieldCount)
            return factory

        // Prefers (String, Throwable), then (String), then (Throwable), then no-arg constructors
        val bestConstructor = c.constructors
            .map { constructor ->
                val types = constructor.parameterTypes
                when (types.size) {
                    0 -> WrappedFunction(ConstructorInvoker(constructor, 3), 2) to 0
                    1 -> when (types[0]) {
                        String::class.java -> WrappedFunction(ConstructorInvoker(constructor, 1), 2) to 2
                        Throwable::class.java -> WrappedFunction(ConstructorInvoker(constructor, 2), 2) to 1
                        else -> null to -1
                    }
                    2 -> if (types[0] == String::class.java && types[1] == Throwable::class.java)
                        WrappedFunction(ConstructorInvoker(constructor, 0), 2) to 3
                    else null to -1
                    else -> null to -1
                }
            }
            .maxByOrNull { it.second }

        return bestConstructor?.first ?: factory
    }

    fun countInstanceFields(c: Class<*>, defaultValue: Int): Int {
        c.kotlin
        // Counts private and inherited instance fields up the superclass chain, but not
        // interfaces; any exception during the walk yields defaultValue.
        return runCatching {
            var fieldCount = 0
            var clazz: Class<*>? = c
            while (clazz != null) {
                fieldCount += clazz.declaredFields.count { field ->
                    !Modifier.isStatic(field.modifiers) // instance field
                }
                clazz = clazz.superclass
            }
            fieldCount
        }.getOrDefault(defaultValue)
    }

}
