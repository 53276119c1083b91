/*
 * Builds base URLs for the backend services by joining a server URL, which a subclass supplies,
 * with fixed API paths and a base path that can be changed. createApiUrl does every join, and each
 * getter differs only in the base path and fallback path it passes. getBaseUrlForService reads the
 * service annotation on an interface and appends its value to the matching getter's URL, which
 * gives the base URL for that interface's relative endpoint paths. A base path set through
 * setBaseUrl affects every later call of the getters that pass getBaseUrl.
 */
package com.gardavio.artos.dradanix.api;

import annotations.Group;
import annotations.Label;
import annotations.MapStoreApi;
import annotations.Scope;
import annotations.Tag;

/**
 * Helper class that provide an access to all service api base urls.
 */
public abstract class ApiUrlResolver {

    /**
     * Starts and ends with a slash, so suffixes joined after it carry no leading slash.
     */
    private static final String DEFAULT_BASE_URL = "/dradanix/";

    private transient String baseUrl = DEFAULT_BASE_URL;

    /**
     * Specifies dradanix backend server
     */
    public abstract String getArtServerUrl();

    /**
     * Specifies websocket server
     */
    public abstract String getArtWsUrl();

    private String getArtOsApiUrl() {
        // Passes no token, so the base path is ignored and the result has no trailing slash;
        // getBaseUrlForService adds it for Tag services.
        return createApiUrl(getArtServerUrl(), null, "/artos/api/v1", null);
    }

    private String getMapStoreApiUrl() {
        return createApiUrl(getArtServerUrl(), null, "/mapstore/v1/", null);
    }

    /**
     * Returns null when baseUrl is null or empty. An empty token selects baseUrl + def, or null
     * when def is empty as well. Otherwise the result is baseUrl + token + suff, and suff is
     * skipped when empty. Example: (S, "/x/", "/d/", "s/") gives S + "/x/s/", and with token "" it
     * gives S + "/d/".
     */
    protected String createApiUrl(String baseUrl, String token, String def, String suff) {
        final String url;
        if (baseUrl == null || baseUrl.isEmpty()) {
            url = null;
        } else if (token == null || token.isEmpty()) {
            if (def != null && !def.isEmpty()) {
                url = baseUrl + def;
            } else {
                url = null;
            }
        } else {
            if (suff == null || suff.isEmpty()) {
                url = baseUrl + token;
            } else {
                url = baseUrl + token + suff;
            }
        }
        return url;
    }

    /**
     * Specifies dradanix api backend
     */
    public String getDradaNixApiUrl() {
        // For server S with the default base this gives S + "/dradanix/api/dradanix/v1/"; an empty
        // base gives S + "/dradanix/v1/".
        return createApiUrl(getArtServerUrl(), getBaseUrl(), "/dradanix/v1/", "api/dradanix/v1/");
    }

    public String getBaseUrl() {
        // A null field falls back to the default, but an empty string is returned as is, which
        // makes createApiUrl use the def path.
        return this.baseUrl == null? DEFAULT_BASE_URL: this.baseUrl;
    }

    public String getBaseUrlForService(Class<?> aClass) {
        final String url;
        // Annotations are tested in this order and the first one present wins; Scope adds no
        // trailing slash because the OAuth URL already ends with one.
        if (aClass.isAnnotationPresent(Label.class)) {
            final Label annotation = aClass.getAnnotation(Label.class);
            url = getDradaNixApiUrl() + annotation.value() + '/';
        } else if (aClass.isAnnotationPresent(Group.class)) {
            final Group annotation = aClass.getAnnotation(Group.class);
            url = getCoordinatorApiUrl() + annotation.value() + '/';
        } else if (aClass.isAnnotationPresent(Scope.class)) {
            final Scope annotation = aClass.getAnnotation(Scope.class);
            url = getOAuthApiUrl() + annotation.value();
        } else if (aClass.isAnnotationPresent(Tag.class)) {
            final Tag annotation = aClass.getAnnotation(Tag.class);
            url = getArtOsApiUrl() + '/' + annotation.value() + '/';
        } else if (aClass.isAnnotationPresent(MapStoreApi.class)) {
            final MapStoreApi annotation = aClass.getAnnotation(MapStoreApi.class);
            url = getMapStoreApiUrl()  + annotation.value() + '/';
        } else {
            throw new IllegalArgumentException("not a registered service");
        }
        return url;
    }

    /**
     * Specifies dradanix coordinator api backend
     */
    public String getCoordinatorApiUrl() {
        // The default base gives S + "/dradanix/coordinator/v1/"; an empty base gives S +
        // "/coordinator/v1/".
        return createApiUrl(getArtServerUrl(), getBaseUrl(), "/coordinator/v1/", "coordinator/v1/");
    }

    public String getOAuthApiUrl() {
        // With the default base this gives S + "/dradanix/"; an empty base gives S + "/".
        return createApiUrl(getArtServerUrl(), getBaseUrl(), "/", null);
    }

    /**
     * Passing null restores the default through getBaseUrl, while "" switches the getters to their
     * def paths.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
