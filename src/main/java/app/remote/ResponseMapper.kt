/*
 * Gathers converter functions that turn API responses into the values the app uses. Each one is
 * exposed as a PARSE_ constant holding a bound reference to a convert method cast to an explicit
 * function type, and most also get a getter alias that returns the same function object. Several
 * constants share one method, so the four PARSE_USER_API variants and PARSE_NULL_FRIEND all run
 * convertUserApi. Two entries register a Koin binding or build a module instead of parsing. The
 * lambdas here that import app.chat.firebase.ResponseMapper use that object and not this one,
 * because an explicit import takes precedence over a name in the same package.
 */
package app.remote

import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.CheckPhoneResponse
import me.melsavex.data.response.authenticate.SignInByFirebaseResponse
import me.melsavex.data.response.authenticate.SignupResponse
import me.melsavex.data.response.authenticate.UploadImageResponse
import me.melsavex.data.response.authenticate.UserApiResponse
import me.melsavex.data.response.chat.UploadFileResponse
import okhttp3.ResponseBody
import org.koin.core.module.Module
import app.auth.AuthCoordinator
import app.di.SingleDefinitions

object ResponseMapper {
    /**
     * A null response yields a null User, and otherwise convertToLocalUser does the mapping.
     */
    val PARSE_USER_API: (UserApiResponse?) -> User? = this::convertUserApi as (UserApiResponse?) -> User?
    val PARSE_USER_API_SECOND: (UserApiResponse?) -> User? = this::convertUserApi as (UserApiResponse?) -> User?
    val PARSE_USER_API_THERD: (UserApiResponse?) -> User? = this::convertUserApi as (UserApiResponse?) -> User?
    val PARSE_USER_API_FOURTH: (UserApiResponse?) -> User? = this::convertUserApi as (UserApiResponse?) -> User?

    val PARSE_UPLOAD_FILE: (UploadFileResponse?) -> String? = this::convertUploadFile as (UploadFileResponse?) -> String?
    val PARSE_UPLOAD_IMAGE: (UploadImageResponse?) -> UploadImageResponse? = this::convertUploadImage as (UploadImageResponse?) -> UploadImageResponse?
    val PARSE_UNIT_RECEIPT_DONE: (ResponseBody?) -> Int = this::convertReceiptDone as (ResponseBody?) -> Int
    /**
     * Both this constant and PARSE_RECEIPT_RECEIPT point at convertReceipt, so unitMapper and
     * unitMapperAlt behave the same.
     */
    val PARSE_UNIT_RECEIPT: (ResponseBody?) -> Unit = this::convertReceipt as (ResponseBody?) -> Unit
    /**
     * A null response or a null status both give false.
     */
    val PARSE_NECK: (CheckPhoneResponse?) -> Boolean = this::convertNick as (CheckPhoneResponse?) -> Boolean
    /**
     * A missing response or token gives "" instead of null, so callers cannot detect absence by
     * checking for null.
     */
    val PARSE_AT: (SignupResponse?) -> String = this::convertAt as (SignupResponse?) -> String
    val PARSE_SIGN_IN_FIREBASE: (SignInByFirebaseResponse?) -> SignInByFirebaseResponse? = this::convertSignInByFirebase as (SignInByFirebaseResponse?) -> SignInByFirebaseResponse?
    val PARSE_RECEIPT_RECEIPT: (ResponseBody?) -> Unit = this::convertReceipt as (ResponseBody?) -> Unit
    val PARSE_NULL_FRIEND: (UserApiResponse?) -> User? = this::convertUserApi as (UserApiResponse?) -> User?
    val PARSE_KOIN_APP: (Module) -> Unit = this::convertKoinApp as (Module) -> Unit
    val PARSE_MODULE: (ModuleEntry) -> app.remote.Module = this::convertModule as (ModuleEntry) -> app.remote.Module

    /*
     * The names the calls use for the converters above. The user ones all convert the same way.
     */
    val signupTokenMapper get() = PARSE_AT
    val firebaseSignInMapper get() = PARSE_SIGN_IN_FIREBASE
    val uploadFileMapper get() = PARSE_UPLOAD_FILE
    val uploadImageMapper get() = PARSE_UPLOAD_IMAGE
    val unitMapper get() = PARSE_UNIT_RECEIPT
    val unitMapperAlt get() = PARSE_RECEIPT_RECEIPT
    /**
     * This converter ignores the body and yields 200 whatever the server sent.
     */
    val statusCodeMapper get() = PARSE_UNIT_RECEIPT_DONE
    val koinModuleInit get() = PARSE_KOIN_APP
    val userConfigMapper get() = PARSE_USER_API
    val userFromApiSecond get() = PARSE_USER_API_SECOND
    val userFromApiAlt get() = PARSE_USER_API_THERD
    val userMapperAlt get() = PARSE_USER_API_FOURTH
    val phoneUserMapper get() = PARSE_NULL_FRIEND

    /**
     * This calls convertNick directly, so it gives the same result as PARSE_NECK.
     */
    fun phoneCheckMapper(response: CheckPhoneResponse?): Boolean = convertNick(response)

    fun convertUserApi(response: UserApiResponse?): User? {
        return response?.convertToLocalUser()
    }

    fun convertUploadFile(response: UploadFileResponse?): String? {
        return response?.convert()
    }

    /**
     * An identity conversion: the parsed response passes through unchanged, and null stays null.
     */
    fun convertUploadImage(response: UploadImageResponse?): UploadImageResponse? {
        return response
    }

    /**
     * It returns 200 even for a null body, so it reports nothing about the real HTTP status.
     */
    fun convertReceiptDone(@Suppress("UNUSED_PARAMETER") response: ResponseBody?): Int {
        return 200
    }

    /**
     * The body is ignored and the result is Unit.
     */
    fun convertReceipt(@Suppress("UNUSED_PARAMETER") response: ResponseBody?) {
        // No operation required
    }

    fun convertNick(response: CheckPhoneResponse?): Boolean {
        return response?.status ?: false
    }

    fun convertAt(response: SignupResponse?): String {
        return response?.accessToken ?: ""
    }

    /**
     * An identity conversion: the response is returned as it is, null included.
     */
    fun convertSignInByFirebase(response: SignInByFirebaseResponse?): SignInByFirebaseResponse? {
        return response
    }

    /**
     * Registers one shared AuthCoordinator in the given module, built from the graph's four
     * repositories.
     */
    fun convertKoinApp(module: Module) {
        // Inside single, the lambda's receiver is the Koin scope and it holds the parameters
        // passed at resolution. Both are forwarded so the definition can look up its dependencies.
        module.single { SingleDefinitions.authCoordinatorDefinition(this, it) as AuthCoordinator }
    }

    fun convertModule(entry: ModuleEntry): app.remote.Module {
        // Builds the module from entry.value alone and ignores the rest of the entry.
        return AppModuleKt.createModule(entry.value)
    }
}
