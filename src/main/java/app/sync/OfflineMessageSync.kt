/*
 * Downloads pages of undelivered messages and hands each one to the queue dispatcher.
 * scheduleFetch first calls the reporter's flush, and the fetch starts inside the callback passed
 * to it. While the server answers 202 with hasNext set, each page is stored and another request
 * follows. When the dispatcher finds no queue for a message, its uid is reported as delivered.
 * Request subscriptions are added to the shared connection-lifecycle disposable, and the work runs
 * on a five-thread pool.
 */
package app.sync

import android.content.Context
import app.analytics2.Logger
import app.di.factory.QueueDispatcher
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.report.DeliveredMessageReporter
import app.rx.extensions.addTo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gardavio.artos.dradanix.model.dto.message.NotDeliveredMessagePage
import com.gardavio.artos.dradanix.model.dto.message.NotDeliveredMessageResponse
import com.gardavio.artos.milchat.model.UIDDTO
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

@Singleton
class OfflineMessageSync @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val reportService: DeliveredMessageReporter,
    private val disposableContainer: ConnectionLifecycle,
    private val webSocketMessagesQueueService: QueueDispatcher,
) {

    companion object {
        private val logTag = OfflineMessageSync::class.java.simpleName
    }

    /**
     * This one pool serves as both the subscribe and the observe scheduler for every page request.
     */
    private val executor = Executors.newFixedThreadPool(5)

    // Fetches pages of undelivered messages until the server reports no further page
    private fun fetchNewMessages(onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        // Each page makes a new subscription, and each one is added to the same lifecycle
        // disposable.
        httpServices.messages
            .get(TextSecurePreferences.getRegistredDeviceId(context), 15)
            .observeOn(Schedulers.from(executor))
            .subscribeOn(Schedulers.from(executor))
            .subscribe(
                { response ->
                    handleFetchResponse(onSuccess, onError, response)
                },
                { error ->
                    handleFetchError(onError, error)
                }
            )
            .addTo(disposableContainer.disposable)
    }

    private fun handleFetchResponse(
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?,
        response: Response<NotDeliveredMessagePage>
    ) {
        Logger.error(logTag, "get new messages: ${response.code()}")
        // 202 carries a page, 204 counts as success with nothing to store, and any other code
        // calls onError.
        when (response.code()) {
            202 -> {
                // With a null body only onError runs, because the let block below is skipped.
                if (response.body() == null) onError?.invoke()
                response.body()?.let { body ->
                    Logger.error(logTag, "messages: ${body.messagesList.size}, hasNext: ${body.hasNext}")
                    storeMessages(body.messagesList)
                    if (body.hasNext) {
                        // The next page is fetched after the current page's messages have gone
                        // through storeMessages.
                        fetchNewMessages(onSuccess, onError)
                    } else {
                        onSuccess?.invoke()
                    }
                }
            }
            204 -> onSuccess?.invoke()
            else -> onError?.invoke()
        }
    }

    private fun handleFetchError(onError: (() -> Unit)?, error: Throwable) {
        Logger.error(logTag, error.message.toString())
        onError?.invoke()
    }

    private fun storeMessages(list: List<NotDeliveredMessageResponse>) {
        // The reporter is given the page size before any message in it is routed.
        reportService.setBatchSize(list.size)
        // Each message has its own try block, so one failure is logged and the rest of the page is
        // still processed.
        list.forEach { msg ->
            try {
                deliverMessage(msg)
            } catch (e: DuplicateMessageException) {
                Logger.error(logTag, e.message.toString())
            } catch (e: IOException) {
                Logger.error(logTag, e.message.toString())
            } catch (e: JsonSyntaxException) {
                Logger.error(logTag, e.message.toString())
            } catch (e: Exception) {
                Logger.error(logTag, e.message.toString())
            }
        }
    }

    private fun deliverMessage(
        response: NotDeliveredMessageResponse
    ) {
        val delivered = webSocketMessagesQueueService.route(
            response.headers,
            response.payload
        )
        // If the payload cannot be parsed as UIDDTO, the exception reaches the catch blocks in
        // storeMessages.
        if (!delivered) {
            Logger.warn(logTag, "Not found queue for message: ${response.headers}")
            val msg = Gson().fromJson(response.payload, UIDDTO::class.java)
            reportService.reportDelivered(msg.uid)
        }
    }

    fun scheduleFetch(onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        // The fetch starts only when flush invokes this lambda.
        reportService.flush {
            fetchNewMessages(onSuccess, onError)
        }
    }
}
