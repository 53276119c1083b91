package app.net;

import com.gardavio.artos.dradanix.model.DradaNixToken;

/**
 * Getter and setter pair for the DradaNixToken an implementation holds.
 */
public interface TokenAccessor {

    DradaNixToken getToken();

    void setToken(DradaNixToken token);

}
