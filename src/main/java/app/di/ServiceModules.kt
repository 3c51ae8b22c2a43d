/*
 * Wraps the shared service Koin declaration in a module.
 */
package app.di

import app.chat.KoinModuleLambda
import org.koin.dsl.module

object ServiceModules {
	val serviceModule = module(moduleDeclaration = KoinModuleLambda.serviceModuleDeclaration)
}
