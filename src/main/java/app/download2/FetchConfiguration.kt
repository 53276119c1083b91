/*
 * Holds the fixed settings a Fetch instance runs with; the Builder collects them and build() fixes
 * them in a new configuration.
 */
package app.download2

import android.content.Context
import com.tonyodev.fetch2core.FetchLogger

/**
 * Settings of one Fetch instance, made with [Builder].
 */
class FetchConfiguration private constructor(
    val appContext: Context,
    val concurrentLimit: Int,
    val autoRetryMaxAttempts: Int,
    val logger: FetchLogger,
) {

    class Builder(context: Context) {
        /**
         * Only the application context is kept, so an Activity passed in is not held.
         */
        private val appContext = context.applicationContext
        /**
         * Defaults are one download at a time, no automatic retries, and logging off under the tag
         * fetch2.
         */
        private var concurrentLimit = 1
        private var autoRetryMaxAttempts = 0
        private var logger = FetchLogger(false, "fetch2")

        fun setDownloadConcurrentLimit(limit: Int) = apply { concurrentLimit = limit }

        fun setAutoRetryMaxAttempts(attempts: Int) = apply { autoRetryMaxAttempts = attempts }

        fun setLogger(logger: FetchLogger) = apply { this.logger = logger }

        fun build() = FetchConfiguration(appContext, concurrentLimit, autoRetryMaxAttempts, logger)
    }
}
