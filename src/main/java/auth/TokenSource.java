/*
 * Supplies a token as a Task, a current value and listener callbacks.
 */
package auth;

import com.google.android.gms.tasks.Task;

public
interface TokenSource {

    interface Callback {
    }

    Task<String> tokenTask();

    String currentToken();

    void addListener(Callback callback);
}
