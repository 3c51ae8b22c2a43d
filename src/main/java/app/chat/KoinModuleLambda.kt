/*
 * A single Function1 class stands in for many one-argument callbacks, choosing its behavior by the
 * index fixed at construction. The callbacks include no-op sinks for throwables, users,
 * exceptions, locations and booleans, a parser that turns a regex match into ListStepSuccess, a
 * JSON builder setup, and Koin module bodies that register singletons. invoke(Any?) casts its
 * argument to the type its index expects and then forwards to an overload, so an argument of the
 * wrong type fails with ClassCastException. The companion holds one instance for each index from 0
 * to 29. Its ModuleDeclaration values pass Koin's Module receiver to the instances for 24, 25, 27,
 * 28 and 29, and the inner when dispatches on the index a second time.
 */
package app.chat

import android.location.Location
import app.billing.BillingManager
import app.billing2.BillingRepository
import app.billing2.ReceiptApi
import app.billing2.ReceiptApiHolder
import app.billing2.ReceiptRepository
import app.chat.firebase.ChatRepository
import app.chat.firebase.FirebaseRefs
import app.chat.firebase.LocalChatStore
import app.network.ConnectivityChecker
import app.datastore.PreferenceRepository
import app.di.SingleDefinitions
import okhttp3.Cache as HttpCache
import okhttp3.OkHttpClient as NetworkClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import app.providers.ServiceDefinitions
import app.remote.ApiRepository
import app.remote.ApiService
import app.remote.ContactApi
import app.remote.LocalDataSource
import retrofit2.Retrofit as HttpClient
import auth.AuthApi as UserApi
import auth.ChatRepository as UserDataSource
import auth.AuthRepository as UserRepository
import auth.ApiService as UserService
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import kotlinx.serialization.json.JsonBuilder as JsonConfig
import kotlin.jvm.internal.Lambda
import kotlin.text.MatchResult
import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.ListStepSuccess
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

// Several single-argument callbacks sharing one class; [index] selects which one runs.
class KoinModuleLambda(@JvmField val index: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    /**
     * The return type is Any because index 19 returns a ListStepSuccess and every other branch
     * ends in Unit, either explicitly or through an overload that returns Unit. Indices 3, 21 and
     * 22 cast to the non-null User, so a null argument fails there, while the other User branches
     * accept null.
     */
    override fun invoke(p1: Any?): Any = when (index) {
        0 -> {
            // The value is discarded, but the cast still checks the argument's type at runtime
            // before the branch returns Unit.
            p1 as Throwable
            Unit
        }
        1 -> onUser(p1 as User?)
        2 -> onUser(p1 as User?)
        3 -> onUser(p1 as User)
        4 -> onUser(p1 as User?)
        5 -> onUser(p1 as User?)
        6 -> onUser(p1 as User?)
        7 -> onUser(p1 as User?)
        8 -> onUser(p1 as User?)
        // Indices 9, 14, 16 and 18 all route to the same no-op exception handler.
        9 -> onException(p1 as Exception)
        10 -> {
            p1 as Location
            Unit
        }
        11 -> {
            p1 as Boolean
            Unit
        }
        12 -> {
            p1 as Location
            Unit
        }
        13 -> {
            p1 as Boolean
            Unit
        }
        14 -> onException(p1 as Exception)
        15 -> {
            p1 as Boolean
            Unit
        }
        16 -> onException(p1 as Exception)
        17 -> {
            p1 as Boolean
            Unit
        }
        18 -> onException(p1 as Exception)
        19 -> {
            // Group 0 is the whole match, so fields come from groups 1 to 4, and a pattern with
            // fewer than four groups throws IndexOutOfBoundsException. For example, groups "a",
            // "b", "TRUE" and "7" give ListStepSuccess("a", "b", true, 7). toBoolean treats only a
            // case-insensitive "true" as true, and a non-numeric group 4 throws
            // NumberFormatException.
            val result = p1 as MatchResult
            ListStepSuccess(
                result.groupValues[1],
                result.groupValues[2],
                result.groupValues[3].toBoolean(),
                result.groupValues[4].toInt(),
            )
        }
        20 -> onUser(p1 as User?)
        21 -> onUser(p1 as User)
        22 -> onUser(p1 as User)
        // Indices 23 and 26 apply identical JSON settings.
        23 -> invoke(p1 as JsonConfig)
        24 -> invoke(p1 as Module)
        25 -> invoke(p1 as Module)
        26 -> invoke(p1 as JsonConfig)
        27 -> invoke(p1 as Module)
        28 -> invoke(p1 as Module)
        else -> invoke(p1 as Module)
    }

    /**
     * With these settings, JSON keys that have no matching property are skipped, non-strict input
     * such as unquoted strings is accepted, and null properties are omitted when encoding, while
     * absent nullable fields decode to null.
     */
    fun invoke(config: JsonConfig) {
        config.ignoreUnknownKeys = true
        config.isLenient = true
        config.explicitNulls = false
    }

    /**
     * Only indices 24, 25, 27, 28 and the outer else reach this overload. A Koin single is built
     * lazily on its first resolution and then shared.
     */
    fun invoke(module: Module) {
        when (index) {
            24 -> {
                module.single<FirebaseRefs>(definition = SingleDefinitions.messageDbFactory)
                module.single<LocalChatStore>(definition = SingleDefinitions.messageRepoFactory)
                module.single<ChatRepository>(definition = SingleDefinitions.messageUseCaseFactory)
            }
            25 -> {
                // These singletons are registered in a single module, so their factories can
                // resolve one another at creation time whatever their listing order.
                module.single<LoggingInterceptor>(definition = SingleDefinitions.loggingClientFactory)
                module.single<HttpCache>(definition = SingleDefinitions.httpCacheFactory)
                module.single<ConnectivityChecker>(definition = SingleDefinitions.connectivityFactory)
                module.single<NetworkClient>(definition = SingleDefinitions.httpClientFactory)
                module.single<HttpClient>(definition = SingleDefinitions.retrofitFactory)
                // The qualifier keeps this client apart from the unqualified one above, and
                // consumers must request it with the same named string to get it.
                module.single<NetworkClient>(
                    named("non_header_client"),
                    definition = SingleDefinitions.retrofitClientFactory,
                )
                module.single<HttpClient>(
                    named("retrofit_non_client"),
                    definition = SingleDefinitions.retrofitApiFactory,
                )
                module.single<PreferenceRepository>(definition = SingleDefinitions.appPreferencesFactory)
                module.single<FirebaseApp>(definition = SingleDefinitions.firebaseAppFactory)
                // Two FirebaseAuth and two DatabaseReference bindings exist here, each separated
                // only by its qualifier string; an unqualified lookup finds neither.
                module.single<FirebaseAuth>(
                    named("default_firebase_auth"),
                    definition = SingleDefinitions.authInstanceFactory,
                )
                module.single<FirebaseAuth>(
                    named("message_firebase_auth"),
                    definition = SingleDefinitions.authCurrentUserFactory,
                )
                module.single<DatabaseReference>(
                    named("default_firebase_db"),
                    definition = SingleDefinitions.databaseRefFactory,
                )
                module.single<DatabaseReference>(
                    named("message_firebase_db"),
                    definition = SingleDefinitions.persistedDatabaseFactory,
                )
            }
            27 -> {
                module.single<ApiService>(definition = SingleDefinitions.chatApiFactory)
                module.single<ApiRepository>(definition = SingleDefinitions.chatApiRepoFactory)
                module.single<LocalDataSource>(definition = SingleDefinitions.chatRepoFactory)
                module.single<ContactApi>(definition = SingleDefinitions.chatServiceFactory)
            }
            28 -> {
                // This group takes its billing definitions from ServiceDefinitions and its receipt
                // definitions from SingleDefinitions.
                module.single<ReceiptApi>(definition = SingleDefinitions.notifyApiFactory)
                module.single<ReceiptApiHolder>(definition = SingleDefinitions.notifyRepoFactory)
                module.single<ReceiptRepository>(definition = SingleDefinitions.notifyServiceFactory)
                module.single<BillingManager>(definition = ServiceDefinitions.contextDefinition)
                module.single<BillingRepository>(definition = ServiceDefinitions.retrofitDefinition)
            }
            else -> {
                // The qualified UserApi and the unqualified one are separate singletons, each
                // built by its own definition.
                module.single<UserApi>(
                    named("non_header_user_api"),
                    definition = ServiceDefinitions.userApiNoHeaderDefinition,
                )
                module.single<UserApi>(definition = ServiceDefinitions.userApiDefinition)
                module.single<UserRepository>(definition = ServiceDefinitions.userRepositoryDefinition)
                module.single<UserDataSource>(definition = ServiceDefinitions.userDataSourceDefinition)
                module.single<UserService>(definition = ServiceDefinitions.userServiceDefinition)
            }
        }
    }

    /**
     * The exception is dropped and Unit is returned, which invoke(Any?) hands back to the caller.
     */
    fun onException(e: Exception) {
        // Errors are ignored.
    }

    /**
     * Accepts null, so the nullable and non-null User branches can share it.
     */
    fun onUser(user: User?) {
        // The user is ignored.
    }

    companion object {
        // Names other callers give instances of the same indices; the default callbacks are typed
        // as the properties they fill (the user and result callbacks return Unit).
        @JvmField
        val Slot2: (Any?) -> Unit = { KoinModuleLambda(2).invoke(it) }

        @JvmField
        val Slot3: (Any?) -> Unit = { KoinModuleLambda(3).invoke(it) }

        /**
         * Typed for a non-null User, which matches the non-null cast that index 21 applies.
         */
        @JvmField
        val Slot21: (me.melsavex.common.table.User) -> Unit = { KoinModuleLambda(21).invoke(it) }

        @JvmField
        val INSTANCE: (me.melsavex.common.table.User) -> Unit = { KoinModuleLambda(22).invoke(it) }

        /** getStatus (19) typed as the parser of one match of the user's step list (PurchaseEmitter). */
        @JvmField
        val stepSuccessParser: (MatchResult) -> ListStepSuccess = { getStatus.invoke(it) as ListStepSuccess }

        /**
         * Each field below holds one shared instance whose index is fixed for its lifetime.
         */
        @JvmField
        val chat: KoinModuleLambda = KoinModuleLambda(0)

        @JvmField
        val toList: KoinModuleLambda = KoinModuleLambda(1)

        @JvmField
        val context: KoinModuleLambda = KoinModuleLambda(2)

        @JvmField
        val await: KoinModuleLambda = KoinModuleLambda(3)

        @JvmField
        val component3: KoinModuleLambda = KoinModuleLambda(4)

        @JvmField
        val component2: KoinModuleLambda = KoinModuleLambda(5)

        @JvmField
        val component1: KoinModuleLambda = KoinModuleLambda(6)

        @JvmField
        val emit: KoinModuleLambda = KoinModuleLambda(7)

        @JvmField
        val handleChat: KoinModuleLambda = KoinModuleLambda(8)

        @JvmField
        val updateStatus: KoinModuleLambda = KoinModuleLambda(9)

        @JvmField
        val observe: KoinModuleLambda = KoinModuleLambda(10)

        @JvmField
        val invoke: KoinModuleLambda = KoinModuleLambda(11)

        @JvmField
        val stopMode: KoinModuleLambda = KoinModuleLambda(12)

        @JvmField
        val markAllMessagesAsRead: KoinModuleLambda = KoinModuleLambda(13)

        @JvmField
        val markMessageAsDeleted: KoinModuleLambda = KoinModuleLambda(14)

        @JvmField
        val markAllMessagesAsDeleted: KoinModuleLambda = KoinModuleLambda(15)

        @JvmField
        val markAllMessagesAsPinned: KoinModuleLambda = KoinModuleLambda(16)

        @JvmField
        val execute: KoinModuleLambda = KoinModuleLambda(17)

        @JvmField
        val syncEntries: KoinModuleLambda = KoinModuleLambda(18)

        /**
         * stepSuccessParser calls through this instance, so the index-19 branch is the only path
         * that produces ListStepSuccess.
         */
        @JvmField
        val getStatus: KoinModuleLambda = KoinModuleLambda(19)

        @JvmField
        val remove: KoinModuleLambda = KoinModuleLambda(20)

        @JvmField
        val requestImmediatePostings: KoinModuleLambda = KoinModuleLambda(21)

        @JvmField
        val listStepSuccess: KoinModuleLambda = KoinModuleLambda(22)

        /**
         * This is the index-23 JSON configurator; borderStroke, with index 26, behaves the same
         * way.
         */
        @JvmField
        val identity: KoinModuleLambda = KoinModuleLambda(23)

        @JvmField
        val popBackStack: KoinModuleLambda = KoinModuleLambda(24)

        @JvmField
        val read: KoinModuleLambda = KoinModuleLambda(25)

        @JvmField
        val borderStroke: KoinModuleLambda = KoinModuleLambda(26)

        @JvmField
        val Null: KoinModuleLambda = KoinModuleLambda(27)

        @JvmField
        val obtainCustomFontFamily: KoinModuleLambda = KoinModuleLambda(28)

        @JvmField
        val kotlinUnit: KoinModuleLambda = KoinModuleLambda(29)

        /*
         * The module bodies under the names the app.di modules use, one per group of bindings.
         */
        @JvmField
        val coreModuleDeclaration: ModuleDeclaration = { read.invoke(this) }

        /**
         * Routes to index 27, which holds the chat API, repository, local data source and contact
         * bindings.
         */
        @JvmField
        val networkModuleDeclaration: ModuleDeclaration = { Null.invoke(this) }

        /**
         * Routes to index 28, which holds the receipt and billing bindings.
         */
        @JvmField
        val storeModuleDeclaration: ModuleDeclaration = { obtainCustomFontFamily.invoke(this) }

        /**
         * Routes to index 24, which holds the Firebase refs, local chat store and chat repository
         * bindings.
         */
        @JvmField
        val repositoryModuleDeclaration: ModuleDeclaration = { popBackStack.invoke(this) }

        /**
         * Index 29 falls through both else branches, so this registers the user API, repository,
         * data source and service bindings.
         */
        @JvmField
        val serviceModuleDeclaration: ModuleDeclaration = { kotlinUnit.invoke(this) }

        /** Builds the store module on first use. */
        @JvmField
        val storeInitializer: () -> Module = { org.koin.dsl.module(moduleDeclaration = storeModuleDeclaration) }
    }
}
