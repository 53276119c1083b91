/*
 * Declares the Retrofit client for chat group management. It creates and deletes groups, lists ids
 * and fetches groups, renames groups, changes descriptions and sets or removes the group image.
 * Each call returns a Single of a Retrofit Response, which leaves status checks to the caller.
 */
package com.gardavio.artos.dradanix.api.dradanix.group;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupRequest;
import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupResponse;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

@Label("groups")
public interface GroupApi {

    @POST(".")
    Single<Response<Long>> createGroup(@Body DradaNixChatGroupRequest dradaNixGroup);

    /**
     * Ids from this call can be posted as one batch to getGroups instead of calling getGroup once
     * per id.
     */
    @GET("all/id")
    Single<Response<Collection<Long>>> getMyGroupIds();

    @POST("all")
    Single<Response<List<DradaNixChatGroupResponse>>> getGroups(@Body List<Long> ids);

    @GET("{groupId}")
    Single<Response<DradaNixChatGroupResponse>> getGroup(@Path("groupId") long groupId);

    @DELETE("{groupId}")
    Single<Response<ResponseBody>> deleteGroup(@Path("groupId") long groupId);

    /**
     * The new text is the whole body, and its wire format depends on the converters configured on
     * Retrofit.
     */
    @POST("{groupId}/name/change")
    Single<Response<ResponseBody>> changeGroupName(@Path("groupId") long groupId,
                                                   @retrofit2.http.Body String name);

    @POST("{groupId}/description/change")
    Single<Response<ResponseBody>> changeGroupDescription(@Path("groupId") long groupId,
                                                          @retrofit2.http.Body String name);

    @Multipart
    @POST("image/{groupId}")
    Single<Response<ResponseBody>> uploadImage(@Path("groupId") long groupId, @Part MultipartBody.Part file);

    @DELETE("image/{groupId}")
    Single<Response<ResponseBody>> deleteImage(@Path("groupId") long groupId);
}
