/*
 * Exposes one Koin module whose declarations come from ResponseMapper.koinModuleInit.
 */
package di

import app.remote.ResponseMapper
import org.koin.dsl.module

object KoinModules {
    val module = module(moduleDeclaration = ResponseMapper.koinModuleInit)
}
