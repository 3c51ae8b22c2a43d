package network

import app.di.CoreModules
import app.di.NetworkModules
import app.di.PreferencesStore
import app.di.RepositoryModule
import app.di.ServiceModules
import org.koin.core.module.Module

/*
 * The five network modules that the Koin start registers, each one the in-tree module of its group
 * of bindings (KoinModuleLambda): clients and Firebase, the REST service, the receipt store, the
 * chat storage and the user services.
 */

/** OkHttp clients (with and without the auth header), both Retrofits, preferences, Firebase. */
val commonNetworkModule: Module get() = CoreModules.coreModule

/** The REST ApiService with its repositories (ApiRepository, LocalDataSource, ContactApi). */
val selfLiteNetworkModule: Module get() = NetworkModules.networkModule

/** Receipt verification API and store, billing manager and repository. */
val selfPaidNetworkModule: Module get() = PreferencesStore.storeModule

/** Firebase chat storage: references, local chat store, chat repository. */
val storageLiteNetworkModule: Module get() = RepositoryModule.repositoryModule

/** Auth API (with and without the auth header) and the user repositories and service. */
val storagePaidNetworkModule: Module get() = ServiceModules.serviceModule
