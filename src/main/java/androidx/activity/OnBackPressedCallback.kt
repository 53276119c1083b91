package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callback that handles back events.
 *
 * @param enabled The default value for [isEnabled].
 */
abstract class OnBackPressedCallback(
    enabled: Boolean
) {
    /**
     * Whether the callback is currently enabled.
     *
     * Setting it invokes the [enabledCallback] if set.
     */
    var isEnabled: Boolean = enabled
        set(value) {
            field = value
            // Runs on every assignment, even when the value is unchanged.
            enabledCallback?.let { it() }
        }

    /**
     * Copy-on-write lets cancelAll iterate over a snapshot, so adds or removes during cancel do
     * not throw.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    open fun onBackCancelled() {
    }

    abstract fun handleOnBackPressed()

    open fun handleOnBackStarted(backEvent: BackEventCompat) {
    }

    open fun handleOnBackProgressed(backEvent: BackEventCompat) {
    }

    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }

    /**
     * Does not clear the list; cancelled entries remain until removed.
     */
    fun cancelAll() {
        for (cancellable in cancellables) {
            cancellable.cancel()
        }
    }

    var enabledCallback: (() -> Unit)? = null
}
