package app.remote

import org.koin.dsl.ModuleDeclaration

/** A Koin module as its declaration, built into a module by ResponseMapper.PARSE_MODULE. */
class ModuleEntry(val value: ModuleDeclaration)

typealias Module = org.koin.core.module.Module

object AppModuleKt {
    /**
     * The same as calling module { } directly; each call builds a new Module.
     */
    fun createModule(declaration: ModuleDeclaration): Module = org.koin.dsl.module(moduleDeclaration = declaration)
}
