package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest;
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO;
import com.gardavio.artos.dradanix.model.dto.contact.ContactListDTO;
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO;
import com.gardavio.artos.dradanix.model.dto.user.MilStaffUserInfoDto;
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO;

import io.reactivex.y_2;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Resolves under the art net api url followed by "contacts/".
 */
@Label("contacts")
public interface ContactApi {
    /**
     * The literal "me" route; getContact with contactId "me" would build the same URL.
     */
    @GET("me")
    y_2<Response<UserReferenceWithEmailDTO>> getMe();

    @GET("me/milstaff")
    y_2<Response<MilStaffUserInfoDto>> getMeMilStaff();

    /**
     * "." resolves to the contacts base itself.
     */
    @GET(".")
    y_2<Response<ContactListDTO>> getMyContactList();


    @GET("{contactId}")
    y_2<Response<ContactDTO>> getContact(@Path("contactId") String contactId);

    @GET("sync/{device_id}")
    y_2<Response<ContactSyncListDTO>> getSyncContactList(@Path("device_id") Long deviceId);

    /**
     * The body is a bare String, encoded by whatever converter the Retrofit instance uses.
     */
    @POST("add/dradanixId")
    y_2<Response<ResponseBody>> addByUid(@Body String uid);

    @POST("add/email")
    y_2<Response<ResponseBody>> addByEmail(@Body String email);

    @POST("{contactId}/accept")
    y_2<Response<ResponseBody>> acceptContact(@Path("contactId") String contactId);

    @POST("{contactId}/decline")
    y_2<Response<ResponseBody>> declineContact(@Path("contactId") String contactId);

    @DELETE("{contactId}")
    y_2<Response<ResponseBody>> removeContact(@Path("contactId") String contactId);

    @GET("invites")
    y_2<Response<List<AddContactRequest>>> getInvites();

    @GET("requests")
    y_2<Response<List<AddContactRequest>>> getRequest();

    @Multipart
    @POST("image")
    y_2<Response<ResponseBody>> uploadImage(@Part MultipartBody.Part file);

    @DELETE("image")
    y_2<Response<ResponseBody>> deleteImage();

    /**
     * PUT writes the nickname; the GET below reads it on the same path.
     */
    @PUT("{contactId}/nickname")
    y_2<Response<ResponseBody>> changeNickname(@Path("contactId") String contactId, @Body String nickname);

    @GET("{contactId}/nickname")
    y_2<Response<ResponseBody>> getNickname(@Path("contactId") String contactId);

    /**
     * The write path uses call_name and the read path callname; keep each as written.
     */
    @POST("call_name/change")
    y_2<Response<ResponseBody>> changeCallName(@Body String callName);

    /**
     * Response<String> needs a converter able to produce a String body.
     */
    @GET("callname/{contactId}")
    y_2<Response<String>> getCallName(@Path("contactId") String contactId);

    @GET("support")
    y_2<Response<String>> getSupportId();
}
