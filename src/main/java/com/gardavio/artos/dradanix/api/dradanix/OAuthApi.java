/*
 * Requests OAuth tokens through form-encoded POSTs to oauth/token, relative to the OAuth URL that
 * the Scope annotation selects.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Scope;

import com.gardavio.artos.dradanix.model.DradaNixToken;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Scope
public interface OAuthApi {
    /**
     * All three methods post to the same path and differ only in the form fields sent; the caller
     * supplies the grant type.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Single<Response<DradaNixToken>> getAccessToken(
        @Field("credentials") String credentials,
        @Field("grant_type") String grantType,
        @Field("device_id") long deviceId);

    @FormUrlEncoded
    @POST("oauth/token")
    Single<Response<DradaNixToken>> getMilStaffAccessToken(
            @Field("credentials") String credentials,
            @Field("grant_type") String grantType
    );

    /**
     * Returns the bare token, so a non-success status is emitted as an HttpException error rather
     * than as a Response.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Single<DradaNixToken> getRefreshToken(
        @Field("refresh_token") String refreshToken,
        @Field("grant_type") String grantType);
}
