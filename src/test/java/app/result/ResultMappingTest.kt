package app.result

import android.os.Parcel
import app.network.CoroutineRunner
import app.network.NoNetworkException
import app.remote.FlowResultMapper
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.model.main.ListUser
import me.melsavex.common.table.User
import me.melsavex.common.table.isPremium
import me.melsavex.common.table.shouldApplySaleOff
import me.melsavex.data.response.authenticate.UserApiResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResultMappingTest {

    private val toUser: (UserApiResponse?) -> User? = { it?.convertToLocalUser() }

    /** A 2xx body goes through the call's mapper into Success; the signed-in user is built from it. */
    @Test
    fun successfulResponseIsMappedIntoSuccess() {
        // Fields not passed keep UserApiResponse's defaults. The gender and birthday checks below
        // depend on them.
        val body = UserApiResponse(uid = "u1", name = "An", isPremiumAccount = 1, isOfferPremium = 1)

        val result = FlowResultMapper.mapResponse(Response.success(body), toUser)

        val user = (result as Success).value!!
        assertEquals("u1", user.uid)
        assertEquals(1, user.gender)
        // A missing birthday becomes the text "null", not a Kotlin null.
        assertEquals("null", user.birthday)
        assertTrue(user.isPremium())
        // Set because isOfferPremium is 1 in the response.
        assertTrue(user.shouldApplySaleOff)
    }

    /** Any other status becomes an ErrorResult holding the HTTP code and the error body. */
    @Test
    fun httpErrorBecomesErrorMessage() {
        // 520 is outside 2xx, so it takes the error path. The body text is kept as sent.
        val response = Response.error<UserApiResponse>(520, "blocked".toResponseBody("text/plain".toMediaType()))

        val error = (FlowResultMapper.mapResponse(response, toUser) as ErrorResult).exception as ErrorMessage

        assertEquals(520, error.errorCode)
        assertEquals("blocked", error.body)
    }

    /** A call that fails for want of a network comes back as an ErrorResult, not a crash. */
    @Test
    fun noNetworkBecomesErrorResult() = runBlocking {
        // The block throws instead of returning, so execute must catch the exception and wrap it.
        val result = CoroutineRunner.execute<User?> { throw NoNetworkException() }

        assertTrue((result as ErrorResult).error is NoNetworkException)
    }

    /** Users decoded from the API list keep their keys, and travel in a Parcel whole. */
    @Test
    fun listedUserDecodesAndSurvivesAParcel() {
        // Keys are snake_case as the API sends them, and each must land in its User field.
        val json = """{"data":[{"uid":"u2","photo":"p.jpg","gender":2,"is_premium_account":0,"is_new_subscriber":1}]}"""
        val user = Gson().fromJson(json, ListUser::class.java).data.single()

        val parcel = Parcel.obtain()
        parcel.writeParcelable(user, 0)
        // Rewind before reading, or the read starts at the end of the written data.
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        val copy = parcel.readParcelable<User>(User::class.java.classLoader)!!

        // Compared with equals, then key fields are checked one by one.
        assertEquals(user, copy)
        assertEquals("p.jpg", copy.photo)
        assertEquals(2, copy.gender)
        assertEquals(1, copy.isNewSubscriber())
        assertFalse(copy.isPremium())
    }
}
