/*
 * Wraps the shared core Koin declaration in a module.
 */
package app.di

import app.chat.KoinModuleLambda
import org.koin.dsl.module

object CoreModules {
    val coreModule = module(moduleDeclaration = KoinModuleLambda.coreModuleDeclaration)
}
