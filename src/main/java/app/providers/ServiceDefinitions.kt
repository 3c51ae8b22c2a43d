/*
 * Wraps each SingleDefinitions factory in a Koin Definition of the type its binding registers.
 * Koin passes its scope and parameters to the lambda as this and it, and these are forwarded
 * unchanged. The result is then cast to the declared type, so a factory that returns something
 * else fails with ClassCastException when Koin resolves it, not when the module is built.
 */
package app.providers

import app.billing.BillingManager
import app.billing2.BillingRepository
import app.di.SingleDefinitions
import auth.ApiService
import auth.AuthApi
import auth.AuthRepository
import auth.ChatRepository
import org.koin.core.definition.Definition

/**
 * The SingleDefinitions factories 0 to 6 typed for the bindings that register them
 * (KoinModuleLambda 28 and its user group).
 */
object ServiceDefinitions {
    @JvmField
    val contextDefinition: Definition<BillingManager> =
        { SingleDefinitions.billingManagerDefinition(this, it) as BillingManager }

    @JvmField
    val retrofitDefinition: Definition<BillingRepository> =
        { SingleDefinitions.billingRepositoryDefinition(this, it) as BillingRepository }

    @JvmField
    val userApiNoHeaderDefinition: Definition<AuthApi> =
        { SingleDefinitions.nonHeaderAuthApiDefinition(this, it) as AuthApi }

    @JvmField
    val userApiDefinition: Definition<AuthApi> =
        { SingleDefinitions.authApiDefinition(this, it) as AuthApi }

    @JvmField
    val userRepositoryDefinition: Definition<AuthRepository> =
        { SingleDefinitions.firebaseAuthRepositoryDefinition(this, it) as AuthRepository }

    @JvmField
    val userDataSourceDefinition: Definition<ChatRepository> =
        { SingleDefinitions.configRepositoryDefinition(this, it) as ChatRepository }

    @JvmField
    val userServiceDefinition: Definition<ApiService> =
        { SingleDefinitions.apiServiceDefinition(this, it) as ApiService }
}
