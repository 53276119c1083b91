/*
 * Declares the Retrofit client for layer endpoints. It covers paged change feeds, marking changes
 * as received, opening, updating and deleting layers, layer membership and permissions, and a
 * separate sync feed. Every call returns an RxJava Single that wraps a Retrofit Response. An HTTP
 * error status therefore arrives as a normal emission that the caller must check with
 * isSuccessful, while a transport failure errors the Single. All paths are relative and resolve
 * against the base URL of the Retrofit instance.
 */
package com.gardavio.artos.dradanix.api.coordinator;

import annotations.Group;

import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.OpenLayerRequestDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.AddLayerUsersRequestDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeResponseDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserInfoDto;
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto;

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

@Group("layers")
public interface LayerApi {

    /**
     * Same endpoint as getChangesAfter but without the after key, so only paging and device
     * travel. For example, page 0, size 50 and device 7 give changes?page=0&size=50&deviceId=7.
     */
    @GET("changes")
    Single<Response<PageResponseDto<LayerChangeInfo>>> getChanges(@Query("page") int page,
                                                                  @Query("size") int size,
                                                                  @Query("deviceId") long deviceId);

    /**
     * Puts the after string ahead of the paging keys on the same path. For example, after X, page
     * 1, size 20 and device 7 give changes?after=X&page=1&size=20&deviceId=7. Retrofit omits a
     * null after, which makes this call identical to getChanges.
     */
    @GET("changes")
    Single<Response<PageResponseDto<LayerChangeInfo>>> getChangesAfter(@Query("after") String after,
                                                                       @Query("page") int page,
                                                                       @Query("size") int size,
                                                                       @Query("deviceId") long deviceId);

    /**
     * Returns a plain list of layer ids and takes no paging or device parameters, unlike the
     * feeds.
     */
    @GET("available")
    Single<Response<List<Long>>> getMyLayerIds();

    @GET("changes/{changeId}")
    Single<Response<LayerChangeInfo>> getLayerChange(@Path("changeId") long changeId,
                                                     @Query("deviceId") long deviceId);

    /**
     * The "." path resolves to the base URL itself rather than a sub-path, so the open request is
     * posted to the root of the layer endpoints.
     */
    @POST(".")
    Single<Response<ActionIdDto<Long, Long>>> openLayer(@Body OpenLayerRequestDto requestDto);

    @DELETE("{layerId}")
    Single<Response<ResponseBody>> deleteLayer(@Path("layerId") long layerId,
                                               @Query("deviceId") long deviceId);

    /**
     * Uses DELETE like deleteLayer but on changes/{changeId}, and handles one id per call.
     * changesReceived below sends a whole list of ids in one POST.
     */
    @DELETE("changes/{changeId}")
    Single<Response<ResponseBody>> changeReceived(@Path("changeId") long changeId,
                                                  @Query("deviceId") long deviceId);

    /**
     * Shares the changes path with the GET feed methods, so only the POST verb and the id-list
     * body set this request apart.
     */
    @POST("changes")
    Single<Response<ResponseBody>> changesReceived(@Body List<Long> changeIds,
                                                   @Query("deviceId") long deviceId);

    /**
     * Sends no device id, unlike deleteLayer on the same {layerId} path.
     */
    @PUT("{layerId}")
    Single<Response<ActionIdDto<Long, Long>>> updateLayer(@Path("layerId") long layerId,
                                                          @Body EncrMessageListDto dto);

    /**
     * User-change pages send only page and size, with no device id, unlike the layer change feeds.
     */
    @GET("users/changes")
    Single<Response<PageResponseDto<LayerUserChangeDto>>> getUserChanges(@Query("page") int page,
                                                                          @Query("size") int size);

    /**
     * As with getChangesAfter, a null after is dropped, and the request becomes the same as
     * getUserChanges.
     */
    @GET("users/changes")
    Single<Response<PageResponseDto<LayerUserChangeDto>>> getUserChangesAfter(@Query("after") String after,
                                                                              @Query("page") int page,
                                                                              @Query("size") int size);

    /**
     * Retrofit binds by the annotation value, so the placeholder actionId must match the path even
     * though the Java parameter is named changeId.
     */
    @GET("users/changes/{actionId}")
    Single<Response<LayerUserChangeDto>> getLayerUserChange(@Path("actionId") long changeId);

    @GET("users/{layerId}")
    Single<Response<List<LayerUserInfoDto>>> getLayerUsers(@Path("layerId") long layerId);

    /**
     * userId is a String path segment, which Retrofit percent-encodes by default before inserting
     * it.
     */
    @GET("users/{layerId}/{userId}")
    Single<Response<LayerUserInfoDto>> getUserInfo(@Path("layerId") long layerId,
                                                   @Path("userId") String userId);

    @GET("users/{layerId}/{userId}/permissions")
    Single<Response<Integer>> getUserPermissionsInLayer(@Path("layerId") long layerId,
                                                        @Path("userId") String userId);

    /**
     * The new permission value is the request body and the device id is a query key. The server
     * replies with a single Long.
     */
    @PUT("users/{layerId}/{userId}/permissions")
    Single<Response<Long>> changeUserPermissionsInLayer(@Path("layerId") long layerId,
                                                        @Path("userId") String userId,
                                                        @Body Integer permissions,
                                                        @Query("deviceId") long deviceId);

    /**
     * The layer id fills the path, deviceId goes to the query and the request DTO is the body. The
     * reply is a list of LayerUserChangeResponseDto.
     */
    @POST("users/{layerId}")
    Single<Response<List<LayerUserChangeResponseDto>>> addUsersToLayer(@Path("layerId") long layerId,
                                                                       @Query("deviceId") long deviceId,
                                                                       @Body AddLayerUsersRequestDto dto);

    @DELETE("users/{layerId}")
    Single<Response<List<LayerUserChangeResponseDto>>> deleteUsers(@Path("layerId") long layerId,
                                                                   @Query("userIds") List<String> usersIds,
                                                                   @Query("deviceId") long deviceId);

    @DELETE("users/{layerId}/leave")
    Single<Response<ResponseBody>> leaveLayer(@Path("layerId") long layerId,
                                         @Query("deviceId") long deviceId);

    /**
     * The sync feed has the same shape and paging as getChanges, and it pairs with
     * getSyncDataAfter in the same way.
     */
    @GET("sync")
    Single<Response<PageResponseDto<LayerChangeInfo>>> getSyncData(@Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("deviceId") long deviceId);

    @GET("sync")
    Single<Response<PageResponseDto<LayerChangeInfo>>> getSyncDataAfter(@Query("after") String after,
                                                                        @Query("page") int page,
                                                                        @Query("size") int size,
                                                                        @Query("deviceId") long deviceId);

    /**
     * POSTs to {layerId}/sync, a different path from the GET sync feed, and returns a single Long.
     */
    @POST("{layerId}/sync")
    Single<Response<Long>> sendSyncData(@Path("layerId") long layerId,
                                        @Body EncrMessageListDto dto);
}
