package app.network

import android.content.Context
import com.gardavio.artos.milchat.R
import retrofit2.Response

object RateLimitMessages {

    fun rateLimitMessage(response: Response<*>?, context: Context): String {
        val defaultMinutes = 15
        // With no response, or a missing, non-numeric or non-positive header, 15 minutes is shown.
        if (response == null) {
            return context.getString(R.string.err_ratelimit, defaultMinutes)
        }

        // Try to get the X-RateLimit-Reset header
        val resetHeader = response.headers()["X-RateLimit-Reset"]
        if (resetHeader != null) {
            try {
                // Parse the reset time in seconds
                val resetTime = resetHeader.toLongOrNull()
                if (resetTime != null && resetTime > 0) {
                    // The header value is divided by 60 and truncated: 150 gives 2, 30 gives 0,
                    // which is shown as 1.
                    val remainingMinutes = (resetTime / 60).toInt()
                    // Show at least 1 minute
                    return context.getString(R.string.err_ratelimit, if (remainingMinutes < 1) 1 else remainingMinutes)
                }
            } catch (e: Exception) {
                // If parsing fails, fall back to default
            }
        }

        // Default fallback
        return context.getString(R.string.err_ratelimit, defaultMinutes)
    }
}
