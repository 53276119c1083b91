/*
 * Process-wide holder of API settings that hands out Retrofit services. init stores the single
 * instance; until it has run, getInstance and both static URL helpers throw
 * IllegalArgumentException. Calling init again replaces the settings for later calls. newBuilder
 * gives each service token auth through the same SessionCallback, logging when debug is true, and
 * the shared trust managers.
 */
package app.network2;

import com.google.gson.Gson;
import com.gardavio.artos.dradanix.api.ApiUrlResolver;
import com.gardavio.artos.dradanix.api.SessionCallback;
import com.gardavio.artos.dradanix.api.ProgressListener;
import com.gardavio.artos.dradanix.api.ResumeOffset;

import javax.net.ssl.TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

public class DradaNixServices {

	private static DradaNixServices instance = null;
	private final SessionCallback apiConfig;
	private final ApiUrlResolver apiUrls;
	private final boolean debug;
	private final HttpLoggingInterceptor.Level logLevel;
	/**
	 * Null means each client uses the platform's default trust manager.
	 */
	private final TrustManager[] trustManagers;

	private DradaNixServices(SessionCallback apiListener, ApiUrlResolver apiUrls, TrustManager[] trustManagers,
	                       boolean debug, HttpLoggingInterceptor.Level logLevel) {
		this.apiConfig = apiListener;
		this.apiUrls = apiUrls;
		this.debug = debug;
		this.logLevel = logLevel;
		this.trustManagers = trustManagers;
	}

	private <T> ApiServiceBuilder<T> newBuilder(Class<T> sevice) {
		return new ApiServiceBuilder<T>()
				.setServiceClass(sevice)
				.setTokenProvider(apiConfig)
				.setApiConfig(apiUrls)
				.setTokenAuth(true)
				.setLogging(debug)
				.setLogLevel(logLevel)
				.setTrustManagers(trustManagers);
	}

	/**
	 * Plain concatenation, so getDradaNixApiUrl must end with "/". For example, base "<base>/" and
	 * id 42 give "<base>/groups/image?groupId=42". A null id yields "groupId=null".
	 */
	public static String getGroupImageUrl(Long groupId) {
		return DradaNixServices.getInstance().apiUrls.getDradaNixApiUrl()
				+ "groups/image?groupId=" + groupId;
	}

	public static DradaNixServices getInstance() {
		if (instance != null) {
			return instance;
		}
		throw new IllegalArgumentException("instance not initialized");
	}

	/**
	 * Concatenated as is, without URL encoding. With a base ending in "/", id "abc" gives
	 * "<base>contacts/image?userId=abc".
	 */
	public static String getContactImageUrl(String contactId) {
		return DradaNixServices.getInstance().apiUrls.getDradaNixApiUrl()
				+ "contacts/image?userId=" + contactId;
	}

	public static void init(SessionCallback apiListener, ApiUrlResolver apiUrls,
	                        TrustManager[] trustManagers, boolean debug) {
		// The level is always BODY, but it applies only when debug has turned logging on.
		instance = new DradaNixServices(apiListener, apiUrls, trustManagers, debug,
				HttpLoggingInterceptor.Level.BODY);
	}

	/**
	 * Each call builds a new OkHttpClient; a null gson falls back to a default Gson.
	 */
	public <T> T create(Class<T> sevice, Gson gson) {
		return newBuilder(sevice)
				.setGson(gson)
				.create();
	}

	/**
	 * Same as create, but wraps response bodies to report download progress.
	 */
	public <T> T createWithProgress(Class<T> sevice, Gson gson,
	                                ProgressListener progressListener,
	                                ResumeOffset progressCallback) {
		return newBuilder(sevice)
				.setGson(gson)
				.setProgressListeners(progressListener, progressCallback)
				.create();
	}

	/**
	 * Has no token auth, logging or URL resolver. The caller must call setApiConfig before
	 * create.
	 */
	public <T> ApiServiceBuilder<T> newPlainBuilder(Class<T> sevice) {
		return new ApiServiceBuilder<T>()
				.setServiceClass(sevice)
				.setTrustManagers(this.trustManagers);
	}

	/**
	 * Reads the socket URL from the resolver passed to init.
	 */
	public String getWsUrl() {
		return apiUrls.getArtWsUrl();
	}
}
