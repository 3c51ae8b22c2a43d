/*
 * Wraps the shared network Koin declaration in a module.
 */
package app.di

import app.chat.KoinModuleLambda
import org.koin.dsl.module

object NetworkModules {
	val networkModule = module(moduleDeclaration = KoinModuleLambda.networkModuleDeclaration)
}
