/*
 * Retrofit endpoints for creating, listing, checking, updating and removing devices and for
 * looking up the device ids of other users, under the devices label's base URL.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.device.ContactDevices;
import com.gardavio.artos.dradanix.model.device.DeviceAttributes;
import com.gardavio.artos.dradanix.model.device.DeviceDTO;
import com.gardavio.artos.dradanix.model.device.DeviceInfoDTO;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Label("devices")
public interface DeviceApi {
    /**
     * A null deviceId path value makes Retrofit throw IllegalArgumentException instead of sending
     * a request.
     */
    @GET("{device_id}")
    Single<Response<ResponseBody>> checkDevice(@Path("device_id") Long deviceId);

    @GET("info/{device_id}")
    Single<Response<DeviceDTO>> getMyDevice(@Path("device_id") Long deviceId);

    @GET("my")
    Single<Response<List<DeviceDTO>>> getMyDevices();

    /**
     * Shares the dot URL with getDevices: this POST sends many user ids in the body, while that
     * GET takes one uid as a query parameter.
     */
    @POST(".")
    Single<Response<List<ContactDevices>>> getDevicesForListOfUsers(@Body Collection<String> uidList);

    @GET(".")
    Single<Response<List<Long>>> getDevices(@Query("uid") String userId);

    @DELETE("{device_id}")
    Single<Response<ResponseBody>> removeDevice(@Path("device_id") Long deviceId);

    @POST("update")
    Single<Response<ResponseBody>> updateDevice(@Body DeviceInfoDTO device);

    @POST("sync/{device_id}")
    Single<Response<ResponseBody>> updateDeviceSyncTime(@Path("device_id") Long deviceId);

    /**
     * Uses PUT and returns a Long body parsed by the registered converter.
     */
    @PUT("create")
    Single<Response<Long>> createDevice(@Body DeviceAttributes deviceAttributes);
}
