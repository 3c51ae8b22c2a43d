/*
 * Supplies Koin definitions for the app's graph: eight indexed instances of one class for auth and
 * billing singletons, plus companion lambdas for Firebase, HTTP, Retrofit, chat, receipt and
 * preference objects. Each definition resolves its inputs from the Scope with get(), sometimes by
 * a named qualifier, so every name used here must be bound in the modules that register these
 * definitions, or resolution fails. Both Retrofit builds share buildRetrofit, which takes the base
 * URL from a Koin property or a string resource. Firebase objects come from the default app or
 * from a second app named "message" that copies the default app's options.
 */
package app.di

import android.content.Context
import app.billing2.ReceiptApi
import app.billing2.ReceiptApiHolder
import app.billing2.ReceiptRepository
import app.chat.KoinModuleLambda
import app.chat.firebase.ChatRepository
import app.chat.firebase.ChatRepository2
import app.chat.firebase.FirebaseRefs
import app.chat.firebase.LocalChatStore
import app.http.ConnectivityInterceptor
import app.network.ConnectivityChecker
import app.datastore.PreferenceRepository
import app.http.AuthHeaderInterceptor
import app.remote.ApiRepository
import app.remote.ApiService as RestApiService
import app.remote.ContactApi
import app.remote.LocalDataSource
import app.remote.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.io.File
import kotlinx.serialization.json.Json
import me.melsavex.app.R
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.Definition
import retrofit2.converter.kotlinx.serialization.asConverterFactory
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
     * Index 2 builds AuthApi on the Retrofit bound as "retrofit_non_client"; every other index
     * uses the unqualified Retrofit.
     */
    fun createAuthApi(scope: Scope, holder: ParametersHolder): AuthApi = when (index) {
        2 -> scope.get<Retrofit>(named("retrofit_non_client")).create(AuthApi::class.java)
        else -> scope.get<Retrofit>().create(AuthApi::class.java)
    }

    /**
     * Each get() without a qualifier resolves by the constructor's parameter type. Any index
     * outside 0 to 6 falls through to AuthCoordinator.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when (index) {
        // androidContext() needs Koin started with an Android context; otherwise resolving this
        // throws.
        0 -> BillingManager(scope.androidContext())
        1 -> BillingRepository(scope.get(), scope.get(), scope.get())
        // Indexes 2 and 3 share one builder, which tells them apart by index.
        2 -> createAuthApi(scope, holder)
        3 -> createAuthApi(scope, holder)
        // Three of the four inputs are looked up by name, so the two FirebaseAuth arguments come
        // from two separately named bindings rather than one instance twice.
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
     * The eight instances differ only in index, so each can be handed to Koin directly as a
     * definition function.
     */
    companion object {
        @JvmField
        val billingManagerDefinition = SingleDefinitions(0)

        @JvmField
        val billingRepositoryDefinition = SingleDefinitions(1)

        /**
         * The only index that reads the named Retrofit.
         */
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

        /**
         * invoke builds AuthCoordinator for this index and for any other index not matched from 0
         * to 6.
         */
        @JvmField
        val authCoordinatorDefinition = SingleDefinitions(7)

        /*
         * The definitions of the other binding groups (KoinModuleLambda 24, 25, 27 and 28), each
         * building one instance from the graph.
         */

        /** The JSON codec of the REST converter (KoinModuleLambda.identity sets it up). */
        private val json = Json { KoinModuleLambda.identity.invoke(this) }

        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes, the most the OkHttp disk cache keeps before it
         * evicts entries.
         */
        private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

        /** The name of the Firebase app that holds the message database and its sign-in. */
        private const val MESSAGE_FIREBASE_APP = "message"

        /**
         * Both references are resolved by name, because two DatabaseReference definitions exist
         * and an unqualified get() could not tell them apart.
         */
        @JvmField
        val messageDbFactory: Definition<FirebaseRefs> = {
            FirebaseRefs(get(named("default_firebase_db")), get(named("message_firebase_db")))
        }

        @JvmField
        val messageRepoFactory: Definition<LocalChatStore> = { LocalChatStore(androidContext(), get()) }

        /**
         * Resolved under the ChatRepository type, so callers see only that type's members unless
         * they cast to ChatRepository2.
         */
        @JvmField
        val messageUseCaseFactory: Definition<ChatRepository> = { ChatRepository2(get(), get(), get()) }

        /**
         * BASIC logs request and response lines with status, size and timing, but no headers or
         * bodies.
         */
        @JvmField
        val loggingClientFactory: Definition<HttpLoggingInterceptor> = {
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        }

        /**
         * The cache sits in http_cache under the app cache directory, capped at HTTP_CACHE_SIZE;
         * only the default client uses it.
         */
        @JvmField
        val httpCacheFactory: Definition<Cache> = {
            Cache(File(androidContext().cacheDir, "http_cache"), HTTP_CACHE_SIZE)
        }

        /**
         * Both clients build their ConnectivityInterceptor from this type through a plain get().
         */
        @JvmField
        val connectivityFactory: Definition<ConnectivityChecker> = { ConnectivityChecker(androidContext()) }

        /** The default client: every request carries the signed-in user's token. */
        @JvmField
        val httpClientFactory: Definition<OkHttpClient> = {
            OkHttpClient.Builder()
                .cache(get())
                .addInterceptor(ConnectivityInterceptor(get()))
                .addInterceptor(AuthHeaderInterceptor(get()))
                .addInterceptor(get<HttpLoggingInterceptor>())
                .build()
        }

        /**
         * OkHttp runs application interceptors in the order they are added, so a request in the
         * default client passes the connectivity check first, then gets the auth header, then is
         * logged.
         */
        @JvmField
        val retrofitFactory: Definition<Retrofit> = { buildRetrofit(get()) }

        /** The client without the auth header, for the calls made before sign-in. */
        @JvmField
        val retrofitClientFactory: Definition<OkHttpClient> = {
            OkHttpClient.Builder()
                .addInterceptor(ConnectivityInterceptor(get()))
                .addInterceptor(get<HttpLoggingInterceptor>())
                .build()
        }

        /**
         * If "non_header_client" is bound to retrofitClientFactory, calls through this Retrofit
         * carry no auth header and skip the HTTP cache.
         */
        @JvmField
        val retrofitApiFactory: Definition<Retrofit> = { buildRetrofit(get(named("non_header_client"))) }

        /**
         * with(PreferencesStore) brings its Context.dataStore extension into scope, so the
         * repository wraps that single per-Context store.
         */
        @JvmField
        val appPreferencesFactory: Definition<PreferenceRepository> = {
            PreferenceRepository(with(PreferencesStore) { androidContext().dataStore })
        }

        /**
         * An existing app with the default name is reused first, because initializing a name twice
         * throws; initializeApp(context) returns null when the google-services values are missing,
         * and only then are the local options used.
         */
        @JvmField
        val firebaseAppFactory: Definition<FirebaseApp> = {
            val context = androidContext()
            FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }
                ?: FirebaseApp.initializeApp(context)
                ?: FirebaseApp.initializeApp(context, localFirebaseOptions(context))
        }

        /**
         * Bound to the default app, while authCurrentUserFactory signs in against the message app,
         * so the two keep separate sessions.
         */
        @JvmField
        val authInstanceFactory: Definition<FirebaseAuth> = { FirebaseAuth.getInstance(get<FirebaseApp>()) }

        /**
         * Built on the app named "message", which messageApp creates on demand.
         */
        @JvmField
        val authCurrentUserFactory: Definition<FirebaseAuth> = { FirebaseAuth.getInstance(messageApp(this)) }

        /**
         * getInstance() with no arguments uses the default app directly, not firebaseAppFactory,
         * so the default app must already be initialized when this runs or the call throws.
         */
        @JvmField
        val databaseRefFactory: Definition<DatabaseReference> = { FirebaseDatabase.getInstance().reference }

        /** The message database: a second database of its own URL (resource message_database_url). */
        @JvmField
        val persistedDatabaseFactory: Definition<DatabaseReference> = {
            FirebaseDatabase.getInstance(androidContext().getString(R.string.message_database_url)).reference
        }

        /**
         * Shares the unqualified Retrofit with the receipt API.
         */
        @JvmField
        val chatApiFactory: Definition<RestApiService> = { get<Retrofit>().create(RestApiService::class.java) }

        @JvmField
        val chatApiRepoFactory: Definition<ApiRepository> = { ApiRepository(get()) }

        @JvmField
        val chatRepoFactory: Definition<LocalDataSource> = { LocalDataSource(androidContext(), get()) }

        /**
         * Resolved as ContactApi, so UserRepository members need a cast.
         */
        @JvmField
        val chatServiceFactory: Definition<ContactApi> = { UserRepository(get(), get()) }

        @JvmField
        val notifyApiFactory: Definition<ReceiptApi> = { get<Retrofit>().create(ReceiptApi::class.java) }

        @JvmField
        val notifyRepoFactory: Definition<ReceiptApiHolder> = { ReceiptApiHolder(get()) }

        @JvmField
        val notifyServiceFactory: Definition<ReceiptRepository> = { ReceiptRepository(get()) }

        /**
         * The REST base URL is the resource base_url; a Koin property "base_url" set before the
         * first call (a test's own backend address) takes its place.
         */
        private fun Scope.buildRetrofit(client: OkHttpClient): Retrofit =
            Retrofit.Builder()
                .baseUrl(getPropertyOrNull<String>("base_url") ?: androidContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .build()

        /**
         * Reuses the app named "message" or creates it with the default app's options, so both
         * apps point at the same project; the lookup avoids the throw a second initialization
         * under that name would cause.
         */
        private fun messageApp(scope: Scope): FirebaseApp {
            val context = scope.androidContext()
            return FirebaseApp.getApps(context).firstOrNull { it.name == MESSAGE_FIREBASE_APP }
                ?: FirebaseApp.initializeApp(context, scope.get<FirebaseApp>().options, MESSAGE_FIREBASE_APP)
        }

        /** Options for a build without google-services values: the app runs against local services. */
        private fun localFirebaseOptions(context: Context): FirebaseOptions =
            FirebaseOptions.Builder()
                .setApplicationId("1:0:android:" + context.packageName)
                .setProjectId("melsavex-local")
                .setApiKey("local")
                .build()
    }
}
