/*
 * Builds a nested explore filter as JSON (age range, gender and a location with distance, city and
 * coordinates), posts it through CoroutineRunner.safeCall, passes successful data to the callback
 * and returns the result either way.
 */
package app.search

import app.remote.FetchByNameCall
import app.remote.UserRepository
import app.network.CoroutineRunner
import org.json.JSONObject
import app.result.Result
import app.result.Success

suspend fun exploreRequest(
    viewModel: ExploreViewModel,
    callback: (Any) -> Unit,
    minAge: Int,
    maxAge: Int,
    distance: Int,
    city: String,
    lng: Double,
    lat: Double,
    gender: Int
): Result<Any?> {
    val body = JSONObject().apply {
        put("explore", JSONObject().apply {
            put("old", JSONObject().apply {
                put("to", minAge)
                put("from", maxAge)
            })
            put("gender", gender)
            put("location", JSONObject().apply {
                put("max", distance)
                put("name", city)
                put("lng", lng)
                put("lat", lat)
                put("id", "-1")
                put("unit", "km")
            })
        })
    }
    // mainRepo is cast to UserRepository, so any other repository type throws ClassCastException
    // before the call is made.
    val result = CoroutineRunner.safeCall(FetchByNameCall(viewModel.useCase.mainRepo as UserRepository, body.toString(), null))
    // The callback runs only on Success, and null data there throws.
    if (result is Success) callback(result.data!!)
    // The caller hears of a failure from the result.
    return result
}
