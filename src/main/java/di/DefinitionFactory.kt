package di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/** Puts a bean definition into a module, as a new instance per request or as one shared instance. */
@OptIn(KoinInternalApi::class)
object DefinitionFactory {
    /**
     * Indexing by the primary type is what lets get<T>() find the factory; secondary types are not
     * indexed here.
     */
    fun <T> factory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
        val instanceFactory = FactoryInstanceFactory(definition)
        module.indexPrimaryType(instanceFactory)
        return instanceFactory
    }

    /**
     * One instance shared by every request within the Koin context.
     */
    fun <T> single(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> {
        val instanceFactory = SingleInstanceFactory(definition)
        module.indexPrimaryType(instanceFactory)
        return instanceFactory
    }
}
