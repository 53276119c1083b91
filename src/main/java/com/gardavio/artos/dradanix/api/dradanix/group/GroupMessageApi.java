/*
 * Declares the Retrofit client for group messaging. It sends encrypted text or media to a group,
 * resends a re-encrypted message, and posts read, delivery and typing status. Every call returns a
 * Single of a Retrofit Response that carries a raw ResponseBody.
 */
package com.gardavio.artos.dradanix.api.dradanix.group;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.group.event.GroupMessageStatusEvent;
import com.gardavio.artos.dradanix.model.dto.message.resend.ReEncryptGroupMessage;
import com.gardavio.artos.dradanix.model.media.GroupMediaMessage;

import io.reactivex.Single;

import java.util.Set;

import okhttp3.ResponseBody;

import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Label("groups")
public interface GroupMessageApi {
    /**
     * deviceId is a boxed Long, so a null value drops it from the query, while partial is always
     * sent. For example, group 3 with a null device and partial false gives
     * groupId=3&partial=false.
     */
    @POST("secure/send")
    Single<Response<ResponseBody>> sendSecureGroupMessage(@Query("groupId") long groupId,
                                                         @Query("deviceId") Long deviceId,
                                                         @Query("partial") boolean partial,
                                                         @Body Set<OutgoingPushMessageList> messages);

    @POST("secure/resend")
    Single<Response<ResponseBody>> resendSecureGroupMessage(@Body ReEncryptGroupMessage encryptedMessage);

    @POST("secure/send/media")
    Single<Response<ResponseBody>> sendSecureMediaGroupMessage(@Query("groupId") long groupId,
                                                              @Query("deviceId") Long deviceId,
                                                              @Query("partial") boolean partial,
                                                              @Body GroupMediaMessage messages);

    /**
     * The parameter named senderId is bound to the deviceId query key, and a null value omits that
     * key.
     */
    @POST("read")
    Single<Response<ResponseBody>> sendReadMessage(@Body GroupMessageStatusEvent event,
                                                  @Query("deviceId") Long senderId);

    @POST("delivery")
    Single<Response<ResponseBody>> sendDeliveredMessage(@Body GroupMessageStatusEvent event);

    /**
     * Typing status travels entirely in the query string, with no body.
     */
    @POST("typing")
    Single<Response<ResponseBody>> sendTypingMessage(@Query("forGroup") long forGroupId,
                                                    @Query("isTyping") boolean isTyping);
}
