/*
 * Turns a set of flags into an OkHttpClient and a Retrofit instance, then into a service proxy for
 * one interface. buildClient stacks application interceptors in this order: fixed auth header,
 * session token, session interceptor, logging. OkHttp runs them in that order, so logging sees the
 * headers the others added. With token auth on, one SessionCallback supplies the token to the
 * interceptor and is told to end the session by the authenticator when the server answers 401.
 * create needs setApiConfig and setServiceClass to have been called; all other settings are
 * optional.
 */
package app.network2;

import com.google.gson.Gson;
import com.gardavio.artos.dradanix.api.ProgressResponseBody;
import com.gardavio.artos.dradanix.api.ApiUrlResolver;
import com.gardavio.artos.dradanix.api.SessionCallback;
import com.gardavio.artos.dradanix.api.ProgressListener;
import com.gardavio.artos.dradanix.api.ResumeOffset;

import app.model.StringPair;
import app.net.Tls12SocketFactory;
import app.net.ValueUtils;
import app.session.SessionConfig;
import app.session.SessionInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit service of type T. Each create call builds a new OkHttpClient from the
 * flags set at that moment. Setters return this so they can be chained.
 */
public class ApiServiceBuilder<T> {

	/**
	 * Static, so token reads and session ends are serialized across every client built by any
	 * instance of this class.
	 */
	private static final Object LOCK = new Object();
	private boolean tokenAuth = false;
	private boolean customHeaders = false;
	private ApiUrlResolver apiConfig;
	private Class<T> serviceClass;
	private SessionCallback tokenProvider;
	private StringPair authHeader;
	private boolean logging = false;
	private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
	private SessionInterceptor sessionInterceptor;
	/**
	 * Null means buildRetrofit falls back to a default Gson.
	 */
	private Gson gson = null;
	private ProgressListener progressListener;
	private ResumeOffset progressCallback;
	/**
	 * When set, element 0 is cast to X509TrustManager and used for certificate checks, so it must
	 * be of that type.
	 */
	private TrustManager[] trustManagers;

	static Object getLock() {
		return LOCK;
	}

	private OkHttpClient buildClient() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(30, TimeUnit.SECONDS);
		builder.readTimeout(30, TimeUnit.SECONDS);
		builder.writeTimeout(30, TimeUnit.SECONDS);

		// Both the flag and a non-null header are required; otherwise the interceptor is not
		// installed.
		if (customHeaders && authHeader != null) {
			builder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request originalRequest = chain.request();
					// header() replaces any existing value with the same name, so the auth header
					// and Accept: application/json override whatever the service declared.
					Request request = originalRequest.newBuilder()
							.header(authHeader.getFirst(), authHeader.getSecond())
							.header("Accept", "application/json")
							.method(originalRequest.method(), originalRequest.body())
							.build();
					return chain.proceed(request);
				}
			});
		}

		if (tokenAuth && tokenProvider != null) {
			builder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Interceptor.Chain chain) throws IOException {
					Request request = chain.request();
					StringPair idToken;
					synchronized (ApiServiceBuilder.getLock()) {
						idToken = tokenProvider.getSessionInfo();
					}
					// With no token, the request goes out unchanged rather than with an empty
					// header.
					if (ValueUtils.isEmpty(idToken.getSecond())) {
						return chain.proceed(request);
					}
					Request newRequest = request.newBuilder()
							.addHeader(idToken.getFirst(), idToken.getSecond()).build();

					return chain.proceed(newRequest);
				}
			});

			// OkHttp calls this after a challenge response. Returning null stops retrying and the
			// caller sees that response; a returned request is sent again.
			builder.authenticator(new Authenticator() {
				@Override
				public Request authenticate(Route route, Response response) {
					if (response.code() == 401) {
						synchronized (ApiServiceBuilder.getLock()) {
							tokenProvider.onSessionEnd();
						}
					}
					StringPair idToken = tokenProvider.getSessionInfo();
					if (ValueUtils.isEmpty(idToken)) { // No token available, give up.
						return null;
					}
					// The interceptor used addHeader, so the old value is removed first to avoid
					// sending the header twice.
					return response.request().newBuilder().removeHeader(idToken.getFirst())
							.addHeader(idToken.getFirst(), idToken.getSecond()).build();
				}
			});
		}

		if(sessionInterceptor != null) {
			builder.addInterceptor(sessionInterceptor);
		}

		if(progressListener != null && progressCallback != null){
			// As a network interceptor it wraps each body read from the wire, so progress reflects
			// the bytes actually received. Both the listener and the callback must be set for it
			// to be installed.
			builder.addNetworkInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Response originalResponse = chain.proceed(chain.request());
					ProgressResponseBody body = new ProgressResponseBody(originalResponse.body(), progressListener,
							progressCallback);
					return originalResponse.newBuilder().body(body).build();
				}
			});
		}
		if (logging) {
			builder.addInterceptor(new HttpLoggingInterceptor().setLevel(logLevel));
		}

		// TLS 1.2 first, then compatible TLS and cleartext
		List<ConnectionSpec> specs = new ArrayList<>();
		specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
				.tlsVersions(TlsVersion.TLS_1_2)
				.build());
		specs.add(ConnectionSpec.COMPATIBLE_TLS);
		specs.add(ConnectionSpec.CLEARTEXT);
		builder.connectionSpecs(specs);

		try {
			if (trustManagers == null) {
				builder.sslSocketFactory(new Tls12SocketFactory(), defaultTrustManager());
			} else {
				builder.sslSocketFactory(new Tls12SocketFactory(trustManagers), (X509TrustManager) trustManagers[0]);
			}
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			// If the socket factory cannot be built, the trace is printed and the client keeps
			// OkHttp's default socket factory.
			e.printStackTrace();
		}

		return builder.build();
	}


	/**
	 * Returns a builder that is not yet built. Retrofit requires the domain to end with "/".
	 */
	private Retrofit.Builder buildRetrofit(String domain, OkHttpClient httpClient) {
		Gson gson = this.gson == null ? new Gson() : this.gson;
		return new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(httpClient)
				.baseUrl(domain);
	}

	private X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			factory.init((KeyStore) null);
			TrustManager[] trustManagers = factory.getTrustManagers();
			if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
				throw new IllegalStateException(
						"Unexpected default trust managers:" + Arrays.toString(trustManagers));
			}
			return (X509TrustManager) trustManagers[0];
		} catch (GeneralSecurityException e) {
			// Failures of the standard algorithm lookup are turned into an AssertionError, which
			// is unchecked.
			throw new AssertionError();
		}
	}

	public T create() {
		return buildRetrofit(apiConfig.getBaseUrlForService(serviceClass), buildClient())
				.build().create(serviceClass);
	}

	public ApiServiceBuilder<T> setLogLevel(HttpLoggingInterceptor.Level logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	public ApiServiceBuilder<T> setAuthHeader(StringPair authHeader) {
		this.authHeader = authHeader;
		return this;
	}

	public ApiServiceBuilder<T> setSessionConfig(SessionConfig sessionConfig) {
		// Each call replaces the previous interceptor, so only one is ever installed.
		this.sessionInterceptor = new SessionInterceptor(sessionConfig);
		return this;
	}

	public ApiServiceBuilder<T> setCustomHeaders(boolean customHeaders) {
		this.customHeaders = customHeaders;
		return this;
	}

	public ApiServiceBuilder<T> setLogging(boolean logging) {
		this.logging = logging;
		return this;
	}

	public ApiServiceBuilder<T> setTokenAuth(boolean tokenAuth) {
		this.tokenAuth = tokenAuth;
		return this;
	}

	public ApiServiceBuilder<T> setServiceClass(Class<T> serviceClass) {
		this.serviceClass = serviceClass;
		return this;
	}

	public ApiServiceBuilder<T> setGson(Gson gson) {
		this.gson = gson;
		return this;
	}


	public ApiServiceBuilder<T> setTokenProvider(SessionCallback tokenProvider) {
		this.tokenProvider = tokenProvider;
		return this;
	}

	public ApiServiceBuilder<T> setProgressListeners(ProgressListener progressListener, ResumeOffset progressCallback) {
		this.progressListener = progressListener;
		this.progressCallback = progressCallback;
		return this;
	}

	public ApiServiceBuilder<T> setTrustManagers(TrustManager[] trustManagers) {
		this.trustManagers = trustManagers;
		return this;
	}

	public ApiServiceBuilder<T> setApiConfig(ApiUrlResolver apiConfig) {
		this.apiConfig = apiConfig;
		return this;
	}
}
