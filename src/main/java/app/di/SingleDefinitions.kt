package app.di

import app.auth.AuthCoordinator
import app.billing.BillingManager
import app.billing2.BillingRepository
import auth.ApiService
import auth.AuthApi
import auth.ConfigRepository
import auth.FirebaseAuthRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** Koin `single` factories sharing one class; [index] selects which instance is built. */
class SingleDefinitions(private val index: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    /**
     * Index 2 uses the Retrofit qualified "retrofit_non_client"; every other index uses the
     * default Retrofit.
     */
    fun createAuthApi(scope: Scope, holder: ParametersHolder): AuthApi = when (index) {
        2 -> scope.get<Retrofit>(named("retrofit_non_client")).create(AuthApi::class.java)
        else -> scope.get<Retrofit>().create(AuthApi::class.java)
    }

    /**
     * Indexes 0 to 6 map to their companion constants. Any other index, including 7, builds
     * AuthCoordinator.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when (index) {
        0 -> BillingManager(scope.androidContext())
        1 -> BillingRepository(scope.get(), scope.get(), scope.get())
        2 -> createAuthApi(scope, holder)
        // Shares the factory with index 2 but takes its else branch, so it gets the default
        // Retrofit.
        3 -> createAuthApi(scope, holder)
        // The qualified names must match registered definitions, or Koin fails when this is first
        // resolved.
        4 -> FirebaseAuthRepository(
            scope.get(named("non_header_user_api")),
            scope.get(),
            scope.get(named("default_firebase_auth")),
            scope.get(named("message_firebase_auth"))
        )
        5 -> ConfigRepository(scope.androidContext(), scope.get())
        6 -> ApiService(scope.get(), scope.get())
        else -> AuthCoordinator(scope.get(), scope.get(), scope.get(), scope.get())
    }

    /**
     * Each constant's index must match its branch in invoke; renumbering changes what gets built.
     */
    companion object {
        @JvmField
        val billingManagerDefinition = SingleDefinitions(0)

        @JvmField
        val billingRepositoryDefinition = SingleDefinitions(1)

        @JvmField
        val nonHeaderAuthApiDefinition = SingleDefinitions(2)

        @JvmField
        val authApiDefinition = SingleDefinitions(3)

        @JvmField
        val firebaseAuthRepositoryDefinition = SingleDefinitions(4)

        @JvmField
        val configRepositoryDefinition = SingleDefinitions(5)

        @JvmField
        val apiServiceDefinition = SingleDefinitions(6)

        @JvmField
        val authCoordinatorDefinition = SingleDefinitions(7)
    }
}
