/*
 * Retrofit endpoints for sending encrypted chat messages, media, resends, read and delivery
 * receipts and typing state, under the chat label's base URL, each returning a Single of the raw
 * Response.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.message.MessageStatusEvent;
import com.gardavio.artos.dradanix.model.dto.message.resend.ReEncryptMessage;
import com.gardavio.artos.dradanix.model.media.SingleMediaMessage;

import io.reactivex.Single;

import java.util.Set;

import okhttp3.ResponseBody;

import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Label("chat")
public interface ChatApi {
    /**
     * The primitive partial is always sent as true or false, while a null deviceId is left out of
     * the query.
     */
    @POST("secure/send")
    Single<Response<ResponseBody>> sendSecureMessage(
            @Query("destination") String destination,
            @Query("deviceId") Long sourceDeviceId,
            @Query("partial") boolean partial,
            @Body OutgoingPushMessageList pushMessage
    );

    /**
     * Same query parameters as sendSecureMessage, but the body is a set of message lists sent in
     * one request.
     */
    @POST("secure/messages")
    Single<Response<ResponseBody>> sendSetOfMessages(
            @Query("destination") String destination,
            @Query("deviceId") Long sourceDeviceId,
            @Query("partial") boolean partial,
            @Body Set<OutgoingPushMessageList> set
    );

    @POST("secure/send/media")
    Single<Response<ResponseBody>> sendMediaMessage(
        @Body SingleMediaMessage media,
        @Query("deviceId") Long sourceDeviceId,
        @Query("partial") boolean partial
    );

    @POST("secure/resend")
    Single<Response<ResponseBody>> resendSecureChatMessage(
            @Body ReEncryptMessage message
    );

    /**
     * Read receipts carry the device id, while the delivery receipt below carries only the event.
     */
    @POST("read")
    Single<Response<ResponseBody>> notifyMessageRead(
            @Body MessageStatusEvent event,
            @Query("deviceId") Long deviceId
    );

    @POST("delivery")
    Single<Response<ResponseBody>> notifyMessageDelivered(@Body MessageStatusEvent event);

    /**
     * A null isTyping is left out of the query.
     */
    @POST("private/typing")
    Single<Response<ResponseBody>> sendTypingMessage(@Query("forUser") String forUser, @Query("isTyping") Boolean isTyping);
}
