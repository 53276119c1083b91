/*
 * Sends a batch of encrypted geolocation messages in one POST to broadcast under the location
 * label's base URL and returns the raw Response.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrGeolocationMessageListDto;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Label("location")
public interface LocationApi {
    @POST("broadcast")
    Single<Response<ResponseBody>> broadcast(@Body EncrGeolocationMessageListDto messages);
}
