/*
 * Retrofit endpoints for the user's own profile, the contact list and its sync, contact
 * invitations, the profile image, nicknames and call names, all relative to the contacts label's
 * base URL. Each returns a Single of the raw Response, so callers check the status code
 * themselves.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest;
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO;
import com.gardavio.artos.dradanix.model.dto.contact.ContactListDTO;
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO;
import com.gardavio.artos.dradanix.model.dto.user.MilStaffUserInfoDto;
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO;

import io.reactivex.Single;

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

@Label("contacts")
public interface ContactApi {
    @GET("me")
    Single<Response<UserReferenceWithEmailDTO>> getMe();

    @GET("me/milstaff")
    Single<Response<MilStaffUserInfoDto>> getMeMilStaff();

    /**
     * The dot resolves to the base URL itself, which ends with a slash.
     */
    @GET(".")
    Single<Response<ContactListDTO>> getMyContactList();


    /**
     * A null contactId makes Retrofit throw IllegalArgumentException before any request is sent.
     */
    @GET("{contactId}")
    Single<Response<ContactDTO>> getContact(@Path("contactId") String contactId);

    @GET("sync/{device_id}")
    Single<Response<ContactSyncListDTO>> getSyncContactList(@Path("device_id") Long deviceId);

    @POST("add/dradanixId")
    Single<Response<ResponseBody>> addByUid(@Body String uid);

    @POST("add/email")
    Single<Response<ResponseBody>> addByEmail(@Body String email);

    @POST("{contactId}/accept")
    Single<Response<ResponseBody>> acceptContact(@Path("contactId") String contactId);

    @POST("{contactId}/decline")
    Single<Response<ResponseBody>> declineContact(@Path("contactId") String contactId);

    @DELETE("{contactId}")
    Single<Response<ResponseBody>> removeContact(@Path("contactId") String contactId);

    @GET("invites")
    Single<Response<List<AddContactRequest>>> getInvites();

    @GET("requests")
    Single<Response<List<AddContactRequest>>> getRequest();

    /**
     * Multipart request whose single part is built by the caller, including its form name and
     * media type.
     */
    @Multipart
    @POST("image")
    Single<Response<ResponseBody>> uploadImage(@Part MultipartBody.Part file);

    @DELETE("image")
    Single<Response<ResponseBody>> deleteImage();

    /**
     * PUT and GET on the same nickname path set and read the value.
     */
    @PUT("{contactId}/nickname")
    Single<Response<ResponseBody>> changeNickname(@Path("contactId") String contactId, @Body String nickname);

    @GET("{contactId}/nickname")
    Single<Response<ResponseBody>> getNickname(@Path("contactId") String contactId);

    @POST("call_name/change")
    Single<Response<ResponseBody>> changeCallName(@Body String callName);

    /**
     * This and getSupportId return the body as a String, parsed by the converter registered with
     * Retrofit.
     */
    @GET("callname/{contactId}")
    Single<Response<String>> getCallName(@Path("contactId") String contactId);

    @GET("support")
    Single<Response<String>> getSupportId();
}
