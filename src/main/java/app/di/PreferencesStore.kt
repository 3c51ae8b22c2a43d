/*
 * Holds the Koin store module, a value built lazily on first access, and the preferences DataStore
 * tied to a Context.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.chat.KoinModuleLambda
import org.koin.dsl.module

object PreferencesStore {
    val storeModule = module(moduleDeclaration = KoinModuleLambda.storeModuleDeclaration)
    val storeLazy = lazy(KoinModuleLambda.storeInitializer)
    /**
     * The delegate keeps one DataStore for this file name, so this should stay the only
     * declaration of that name.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "PreferencesDataStore")
}
