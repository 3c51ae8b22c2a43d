/*
 * Robolectric tests that network responses decode and convert to the Explore model and that the
 * result survives a Parcel round trip. The nearby list is read with Gson and an explore item with
 * kotlinx serialization, each then passed through convert(). The tests set the app language first
 * because converted info values follow it. Profile config strings are checked separately through
 * Configs.getConfigFromJsonString, including numbers sent as text and text that cannot be parsed.
 */
package me.melsavex.data.response

import android.os.Parcel
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import me.melsavex.common.model.main.Configs
import me.melsavex.common.model.main.Explore
import me.melsavex.data.response.main.ExploreResponse
import me.melsavex.data.response.main.NearbyResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import utils.DpUtils

/**
 * The plain Application replaces the app's own, so none of the app's start-up runs for these
 * tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseDecodingTest {

    private val nearbyJson = """{"data":[{"uid":"u1","name":"An","year_old":24,"star_sign":"Leo",
        "bio":"hi","mood_state":2,"reason_here":1,"relationship_status":0,"online_status":1,
        "distance":"3 km","address":"x","photo":"p1.jpg",
        "photos":[{"id":7,"photo_name":"p1.jpg","photo_path":"/p/p1.jpg","width":10,"height":20}],
        "friend_status":0,"verify_account_status":2,"verify_account_by_hullo_status":0,"gender":1,
        "online":1,"gender2":2,"questions":[],"info_list":[{"type":"star_sign","value":"Leo"}],
        "percent":"80"}]}"""

    /** The nearby list is read with Gson by its annotated keys and converted to Explore. */
    @Test
    fun nearbyResponseDecodesToExploreAndSurvivesAParcel() {
        // The language is set before converting because info values are rendered in it.
        DpUtils.setLanguage(RuntimeEnvironment.getApplication(), "en")
        val explore = Gson().fromJson(nearbyJson, NearbyResponse::class.java).data.single().convert()

        assertEquals("u1", explore.uid)
        assertEquals(24, explore.yearOld)
        assertEquals("/p/p1.jpg", explore.photos.single().photoPath)
        // likeCount is not in the JSON; convert turns the missing value into an empty string, not
        // null.
        assertEquals("", explore.likeCount)
        // There is no profile_configs key in the nearby JSON, so profileConfigs stays null.
        assertNull(explore.profileConfigs)
        assertSurvivesParcel(explore)
    }

    /** The explore list is read with kotlinx serialization; info values are shown in the app's language. */
    @Test
    fun exploreResponseConvertsWithProfileConfigAndSurvivesAParcel() {
        // Vietnamese, so the star_sign value "Leo" comes back translated, as the assertion below
        // checks.
        DpUtils.setLanguage(RuntimeEnvironment.getApplication(), "vi")
        val json = """{"uid":"u2","name":"Binh","photos":[{"id":1,"photo_name":"a","photo_path":"/a"}],
            "info_list":[{"type":"star_sign","value":"Leo"}],
            "profile_configs":{"image":"bg.png","passions":[3,5],"state":"ok"},"year_old":30}"""
        // ignoreUnknownKeys keeps keys that the response classes do not declare from failing the
        // decode.
        val explore = Json { ignoreUnknownKeys = true }.decodeFromString(ExploreResponse.serializer(), json).convert()

        assertEquals("/a", explore.photos.single().photoPath)
        assertEquals(listOf(3, 5), explore.profileConfigs?.passions)
        assertEquals("Sư Tử", explore.infoList.single().value)
        assertSurvivesParcel(explore)
    }

    private fun assertSurvivesParcel(explore: Explore) {
        val parcel = Parcel.obtain()
        explore.writeToParcel(parcel, 0)
        // Rewinds to 0 before reading, or createFromParcel would start after the last written
        // byte.
        parcel.setDataPosition(0)
        assertEquals(explore, Explore.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    /** Profile configs come as a JSON string; numbers may arrive as text, and bad text gives null. */
    @Test
    fun configsParseBmiAndNumericStrings() {
        // Numbers may come as text: mood_state "3" becomes 3, tall stays the text "170", and the
        // non-numeric passion "x" becomes 0.
        val configs = Configs.getConfigFromJsonString(
            """{"bio":"b","bmi":{"public":0,"tall":"170","weight":"60"},"mood_state":"3","passions":[1,"x"]}""")!!

        assertEquals("170", configs.bmi?.tall)
        assertEquals(0, configs.bmi?.public)
        assertEquals(3, configs.mood_state)
        assertEquals(listOf(1, 0), configs.passions)
        // A non-numeric mood_state fails the whole parse, which gives null instead of a default
        // value.
        assertNull(Configs.getConfigFromJsonString("""{"mood_state":"abc"}"""))
    }
}
