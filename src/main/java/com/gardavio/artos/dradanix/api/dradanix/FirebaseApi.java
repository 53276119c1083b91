/*
 * Registers a push token through a path relative to the base URL built from a Label annotation
 * given no value, so the annotation's default applies.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.FirebaseTokenDto;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

@Label
public interface FirebaseApi {
    @PUT("external/notifications/token/firebase")
    Single<Response<ResponseBody>> setToken(@Body FirebaseTokenDto tokenDto);
}
