/*
 * Declares the Retrofit client for group membership. It adds one or many members, promotes one or
 * many admins, removes a member and changes a member's authority.
 */
package com.gardavio.artos.dradanix.api.dradanix.group;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.group.ChangeGroupMemberAuthorityRequestDTO;
import com.gardavio.artos.dradanix.model.dto.group.GroupAddMemberRequest;
import com.gardavio.artos.dradanix.model.dto.group.MemberIdDTO;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

@Label("groups/members")
public interface GroupMemberApi {
    @POST(".")
    Single<Response<ResponseBody>> addUserToGroup(@Body MemberIdDTO memberIdDTO);

    /**
     * Overloads addUserToGroup, and the body type selects the endpoint: a MemberIdDTO goes to "."
     * and a GroupAddMemberRequest goes to all.
     */
    @POST("all")
    Single<Response<ResponseBody>> addUserToGroup(@Body GroupAddMemberRequest dto);

    @POST("admin")
    Single<Response<ResponseBody>> addAdmin(@Body MemberIdDTO memberIdDTO);

    @POST("admin/all")
    Single<Response<ResponseBody>> addAdmins(@Body GroupAddMemberRequest dto);

    @HTTP(method = "DELETE", path = ".", hasBody = true)
    Single<Response<ResponseBody>> deleteUserFromGroup(@Body MemberIdDTO memberIdDTO);

    @POST("authority")
    Single<Response<ResponseBody>> changeAuthority(@Body ChangeGroupMemberAuthorityRequestDTO dto);
}
