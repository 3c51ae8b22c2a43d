package app.net.http

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object ConnectInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This cast throws for any Chain that is not OkHttp's own RealInterceptorChain.
        val realChain = chain as RealInterceptorChain
        // Opens the connection for this call and continues with a chain that carries the exchange
        val exchange =
            realChain.call.initExchange(chain)

        return realChain.copy(exchange = exchange).proceed(realChain.request)
    }
}
