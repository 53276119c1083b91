package app.restore.credential;

import com.google.android.gms.tasks.Task;

/**
 * Interface for the restore credential client.
 * This provides methods to send store, fetch and check requests.
 */
public interface RestoreClient {

    /**
     * Sends a store request.
     *
     * @param request The request to send
     * @return A task that will be completed with the store response
     */
    Task<StoreResponse> store(final StoreRequest request);

    /**
     * Sends a fetch request.
     *
     * @param request The request to send
     * @return A task that will be completed with the fetch response
     */
    Task<FetchResponse> fetch(final FetchRequest request);

    /**
     * Sends a check request.
     *
     * @param request The request to send
     * @return A task that will be completed with a Boolean result
     */
    Task<Boolean> check(final CheckRequest request);
}
