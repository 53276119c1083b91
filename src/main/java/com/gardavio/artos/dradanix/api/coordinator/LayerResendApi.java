/*
 * Declares the Retrofit client for resending layer changes. It pages through resent changes, marks
 * one as received, uploads a change for resending, and lists or files resend requests. The "."
 * path resolves to the base URL itself. Three calls therefore share one URL and are told apart
 * only by GET, PUT and POST, while the requests sub-path holds the other two.
 */
package com.gardavio.artos.dradanix.api.coordinator;

import annotations.Group;

import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ChangeResendRequestDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ChangeResendResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrChangeResendDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ReEncrChangeReceivedDto;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

@Group("layers/changes/resend")
public interface LayerResendApi {
    /**
     * Pages by index and size and also sends the device id as a query key.
     */
    @GET(".")
    Single<Response<PageResponseDto<EncrMessageResponseDto>>> geLayerChange(@Query("page") int page,
                                                                            @Query("size") int size,
                                                                            @Query("deviceId") long deviceId);
    @PUT(".")
    Single<Response<ResponseBody>> changeReceived(@Body ReEncrChangeReceivedDto dto);

    @POST(".")
    Single<Response<ResponseBody>> addChange(@Body EncrChangeResendDto dto);

    /**
     * Request pages send only page and size, with no device id, unlike the change page above.
     */
    @GET("requests")
    Single<Response<PageResponseDto<ChangeResendResponseDto>>> geLayerChangeRequest(@Query("page") int page,
                                                                                    @Query("size") int size);

    @POST("requests")
    Single<Response<ResponseBody>> request(@Body ChangeResendRequestDto dto);
}
