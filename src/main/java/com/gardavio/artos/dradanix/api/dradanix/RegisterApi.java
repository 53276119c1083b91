/*
 * Checks whether a login or email is taken and handles sign-up, social sign-up and password reset,
 * through paths relative to the base URL of a Label given no value.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.PasswordResetDTO;
import com.gardavio.artos.dradanix.model.dto.user.UserDTO;
import com.gardavio.artos.dradanix.model.dto.user.UserSocialDTO;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Label
public interface RegisterApi {
    /**
     * The answer comes back as a Boolean body parsed by the registered converter.
     */
    @POST("users/exists/login")
    Single<Response<Boolean>> loginExists(@Body String login);

    @POST("users/exists/email")
    Single<Response<Boolean>> emailExists(@Body String email);

    @POST("register/milchat")
    Single<Response<ResponseBody>> signUp(@Body UserDTO user);

    @POST("register/milchat/social")
    Single<Response<ResponseBody>> signUpViaSocial(@Body UserSocialDTO social);

    @POST("password/reset")
    Single<Response<ResponseBody>> resetPassword(@Body PasswordResetDTO passwordReset);

    @POST("refresh/password")
    Single<Response<ResponseBody>> refreshPassword(@Body String usernameOrEmail);

    /**
     * Retrofit drops a null locale from the query, so passing null sends the same request as the
     * overload without it.
     */
    @POST("register/milchat")
    Single<Response<ResponseBody>> signUp(@Body UserDTO user, @Query("locale") String locale);

    @POST("register/milchat/social")
    Single<Response<ResponseBody>> signUpViaSocial(@Body UserSocialDTO social, @Query("locale") String locale);

    @POST("refresh/password")
    Single<Response<ResponseBody>> refreshPassword(@Body String usernameOrEmail, @Query("locale") String locale);
}
