/*
 * Logout, password change and check, and account deletion, through paths relative to the base URL
 * of a Label given no value.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.event.PasswordChangeEvent;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

@Label
public interface SecureApi {
    @DELETE("secure/token")
    Single<Response<ResponseBody>> logout();

    @POST("password/change")
    Single<Response<ResponseBody>> changePassword(@Body PasswordChangeEvent passwordChangeEvent);

    @POST("password/check")
    Single<Response<ResponseBody>> checkPassword(@Body String currentPassword);

    @HTTP(method = "DELETE", path = "secure/account", hasBody = true)
    Single<Response<ResponseBody>> deleteAccount(@Body String currentPassword);
}
