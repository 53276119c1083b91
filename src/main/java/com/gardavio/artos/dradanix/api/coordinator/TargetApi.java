/*
 * Declares the Retrofit client for target endpoints, built on the same pattern as the layer
 * client. It covers paged change and sync feeds with optional after overloads, single and bulk
 * marking of changes as received, and creating, updating and deleting targets from encrypted
 * message lists. Each call yields a Single of a Retrofit Response, so the caller checks
 * non-success statuses instead of catching them as errors.
 */
package com.gardavio.artos.dradanix.api.coordinator;

import annotations.Group;

import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo;
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetSyncRequestDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetSyncResponseDto;

import io.reactivex.Single;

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

@Group("targets")
public interface TargetApi {

    @GET("changes")
    Single<Response<PageResponseDto<TargetChangeInfo>>> getChanges(@Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("deviceId") long deviceId);

    /**
     * Retrofit omits a null after from the query, which makes this call equivalent to getChanges.
     */
    @GET("changes")
    Single<Response<PageResponseDto<TargetChangeInfo>>> getChangesAfter(@Query("after") String after,
                                                                        @Query("page") int page,
                                                                        @Query("size") int size,
                                                                        @Query("deviceId") long deviceId);

    @GET("changes/{changeId}")
    Single<Response<TargetChangeInfo>> getTargetChange(@Path("changeId") long changeId,
                                                       @Query("deviceId") long deviceId);

    /**
     * The layerId query key ties the new target to a layer, and the encrypted content is the body.
     * Declaring the body before the query has no effect on the request.
     */
    @POST(".")
    Single<Response<ActionIdDto<Long, Long>>> addTarget(@Body EncrMessageListDto dto, @Query("layerId") long layerId);

    @DELETE("changes/{changeId}")
    Single<Response<ResponseBody>> changeReceived(@Path("changeId") long changeId,
                                                  @Query("deviceId") long deviceId);

    /**
     * Bulk form of changeReceived. It POSTs the id list as the body to the same changes path that
     * the GET feeds read.
     */
    @POST("changes")
    Single<Response<ResponseBody>> changesReceived(@Body List<Long> changeIds,
                                                   @Query("deviceId") long deviceId);

    /**
     * Unlike deleteLayer in the layer client, deleting a target returns an ActionIdDto rather than
     * a raw body.
     */
    @DELETE("{targetId}")
    Single<Response<ActionIdDto<Long, Long>>> deleteTarget(@Path("targetId") long targetId,
                                                           @Query("deviceId") long deviceId);

    @PUT("{targetId}")
    Single<Response<ActionIdDto<Long, Long>>> updateTarget(@Path("targetId") long targetId,
                                                          @Body EncrMessageListDto dto);

    /**
     * POSTs one request DTO to sync and receives a list of TargetSyncResponseDto, sharing the path
     * with the GET sync feeds below.
     */
    @POST("sync")
    Single<Response<List<TargetSyncResponseDto>>> sendSyncData(@Body TargetSyncRequestDto dto);

    @GET("sync")
    Single<Response<PageResponseDto<TargetChangeInfo>>> getSyncData(@Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("deviceId") long deviceId);

    @GET("sync")
    Single<Response<PageResponseDto<TargetChangeInfo>>> getSyncDataAfter(@Query("after") String after,
                                                                         @Query("page") int page,
                                                                         @Query("size") int size,
                                                                         @Query("deviceId") long deviceId);
}
