/*
 * Resends the verification email and posts an email with a locale to contacts/email, relative to
 * the base URL of a Label given no value.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.RequestToResendVerificationEmailDTO;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Label
public interface UserApi {
    @POST("email/verification/resend")
    Single<Response<ResponseBody>> resendVerificationEmail(@Body RequestToResendVerificationEmailDTO email);

    @POST("contacts/email")
    Single<Response<ResponseBody>> ralteTix(@Body String email, @Query("locale") String locale);
}
