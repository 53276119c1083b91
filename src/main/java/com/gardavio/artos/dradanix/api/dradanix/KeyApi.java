/*
 * Retrofit endpoints for uploading and fetching pre-key data per device and per user, under the
 * keys label's base URL.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.device.ContactDevices;
import com.gardavio.artos.dradanix.model.dto.keys.PreKeyDeviceState;
import com.gardavio.artos.dradanix.model.dto.keys.PreKeyStatus;
import com.gardavio.artos.dradanix.model.dto.keys.PreKeyUserResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Label("keys")
public interface KeyApi {
    @GET("count/{device_id}")
    Single<Response<PreKeyStatus>> getStatus(@Path("device_id") Long deviceId);

    @POST("{device_id}")
    Single<Response<ResponseBody>> setKeysForDevice(@Path("device_id") Long deviceId, @Body PreKeyDeviceState deviceState);

    /**
     * Two overloads hit the same users path; this one narrows the lookup to one device, and a null
     * deviceId is dropped from the query, so the request matches the one-argument form.
     */
    @GET("users")
    Single<Response<PreKeyUserResponse>> getDeviceKey(@Query("userId") String userId, @Query("deviceId") Long deviceId);

    @GET("users")
    Single<Response<PreKeyUserResponse>> getDeviceKey(@Query("userId") String userId);

    /**
     * Batch lookup that posts a list of ContactDevices.
     */
    @POST("users/all")
    Single<Response<List<PreKeyUserResponse>>> getUserDeviceKeys(@Body List<ContactDevices> users);
}
