/*
 * Supplies OAuth credentials for API sessions and renews them when a session ends. The constructor
 * builds an OAuth API client, and the token store is the state that the two callbacks share.
 * getSessionInfo reads the current token to form an Authorization header. onSessionEnd exchanges
 * the stored refresh token for a new token and writes that token back to the store.
 */
package dradanix.auth;

import app.session.SessionConfig;

import app.net.TokenAccessor;

import app.model.StringPair;
import app.network2.ApiServiceBuilder;

import com.gardavio.artos.dradanix.api.ApiUrlResolver;
import com.gardavio.artos.dradanix.api.SessionCallback;
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi;
import com.gardavio.artos.dradanix.model.DradaNixToken;

import okhttp3.logging.HttpLoggingInterceptor;

public class DradaNixAuthManager implements SessionCallback {
    private final OAuthApi oauthApi;
    private final TokenAccessor tokenStore;

    public DradaNixAuthManager(ApiUrlResolver apiUrlResolver, StringPair stringPair, TokenAccessor dradaNixOAuthTokenStore, boolean isLog, SessionConfig sessionConfig) {
        this.tokenStore = dradaNixOAuthTokenStore;
        this.oauthApi = new ApiServiceBuilder<OAuthApi>().setServiceClass(OAuthApi.class).setApiConfig(apiUrlResolver).setLogging(isLog).setCustomHeaders(true).setAuthHeader(stringPair).setLogLevel(HttpLoggingInterceptor.Level.BODY).setSessionConfig(sessionConfig).create();
    }

    public DradaNixToken currentToken() {
        return this.tokenStore.getToken();
    }

    @Override
    public void onSessionEnd() {
        // blockingGet holds the calling thread until the refresh call completes; the request sends
        // the stored refresh token with the grant type refresh_token.
        DradaNixToken token = this.oauthApi.getRefreshToken(currentToken().getRefreshToken(), "refresh_token").blockingGet();
        // Only a non-null result replaces the stored token; otherwise the old token stays in
        // place.
        if (token != null) {
            this.tokenStore.setToken(token);
        }
    }

    @Override
    public StringPair getSessionInfo() {
        DradaNixToken currentToken = currentToken();
        // The header value is the token type, a space, then the access token; for example, type
        // Bearer with access token abc123 gives Authorization: Bearer abc123.
        return new StringPair("Authorization", currentToken.getTokenType() + " " + currentToken.getAccessToken());
    }
}
