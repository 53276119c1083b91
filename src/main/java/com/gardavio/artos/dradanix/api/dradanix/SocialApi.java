/*
 * Connects, disconnects and lists social accounts, all on the social label's base URL itself, with
 * POST, PUT and GET telling the calls apart.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.SocialType;
import com.gardavio.artos.dradanix.model.dto.user.UserSocialDTO;
import com.gardavio.artos.dradanix.model.dto.user.UserSocialStatus;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

@Label("social")
public interface SocialApi {
    @POST(".")
    Single<Response<ResponseBody>> connect(@Body UserSocialDTO user);

    /**
     * Sends only the SocialType in the body, through PUT rather than DELETE.
     */
    @PUT(".")
    Single<Response<ResponseBody>> disconnect(@Body SocialType socialType);

    @GET(".")
    Single<Response<List<UserSocialStatus>>> getSocialStatusList();
}
