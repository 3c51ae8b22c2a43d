package app.remote

/**
 * Holds the Retrofit service and adds no behaviour of its own.
 */
class ApiRepository(val api: ApiService) {



}
