package auth;

import com.google.android.gms.tasks.j_2;

/**
 * Callback declares no methods, so addListener accepts any implementation.
 */
public
interface TokenSource {

    interface Callback {
    }

    j_2<String> tokenTask();

    String currentToken();

    void addListener(Callback callback);
}
