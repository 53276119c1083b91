/*
 * Fetches undelivered messages one page at a time and acknowledges delivered ones, relative to the
 * messages/notdelivered label's base URL.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.message.DeliveredMessageDTO;
import com.gardavio.artos.dradanix.model.dto.message.DeliveredMessagesDTO;
import com.gardavio.artos.dradanix.model.dto.message.NotDeliveredMessagePage;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Label("messages/notdelivered")
public interface MessagesApi {
    /**
     * deviceId and size are primitives, so both are always in the query; GET and POST on the dot
     * share one URL.
     */
    @GET(".")
    Single<Response<NotDeliveredMessagePage>> get(@Query("deviceId") long deviceId, @Query("size") int size);

    @POST(".")
    Single<Response<ResponseBody>> sendDeliveredMessage(@Body DeliveredMessageDTO message);

    @POST("all")
    Single<Response<ResponseBody>> sendDeliveredMessages(@Body DeliveredMessagesDTO messages);
}
