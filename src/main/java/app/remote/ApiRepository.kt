package app.remote

/**
 * Holds the Retrofit service and adds no behaviour of its own.
 */
class ApiRepository(val api: ApiService) {

    /** Reloads the friends list with status [page] after [ownerId]'s conversation was deleted. */
    suspend fun fetchPage(ownerId: String?, page: Int): DataResult<okhttp3.ResponseBody?> =
        app.network.CoroutineRunner.execute {
            FlowResultMapper.mapResponse(api.getFriendsByStatus(page.toString())) { it }
        }



}
