package app.session

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session's headers to each request; without a config the request passes unchanged.
 */
class SessionInterceptor(private val sessionConfig: SessionConfig?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        sessionConfig?.headers?.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
