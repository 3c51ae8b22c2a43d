package app.remote

/**
 * Holds the Retrofit service and adds no behaviour of its own.
 */
class ApiRepository(val api: ApiService) {

    /** Sets the friend status [page] (0: delete) for [ownerId], whose conversation was deleted. */
    suspend fun fetchPage(ownerId: String?, page: Int): DataResult<okhttp3.ResponseBody?> =
        app.network.CoroutineRunner.execute {
            FlowResultMapper.mapResponse(api.updateFriendStatus(page.toString(), ownerId.orEmpty())) { it }
        }



}
