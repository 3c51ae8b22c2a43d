/*
 * Registers one Koin singleton, an EventBridge whose two constructor arguments Koin resolves by
 * type.
 */
package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    val module: Module = module {
        single {
            EventBridge(
                get(),
                get()
            )
        }
    }
}
