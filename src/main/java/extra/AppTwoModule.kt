@file:JvmName("AppTwoModule")

package extra

import app.di2.AppModule
import di.KoinModules
import org.koin.dsl.module

/** The app's own singletons beside the network: the AuthCoordinator use case and the EventBridge. */
val app2Module = module {
    // These modules are included, not copied: their definitions are loaded along with this one.
    includes(KoinModules.module, AppModule.module)
}
