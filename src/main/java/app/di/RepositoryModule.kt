/*
 * Wraps the shared repository Koin declaration in a module.
 */
package app.di

import app.chat.KoinModuleLambda
import org.koin.dsl.module

object RepositoryModule {
	val repositoryModule = module(moduleDeclaration = KoinModuleLambda.repositoryModuleDeclaration)
}
