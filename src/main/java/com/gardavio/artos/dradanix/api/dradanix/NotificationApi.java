package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.notification.NotificationPage;

import io.reactivex.y_2;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Label("feed")
public interface NotificationApi {
    /**
     * getAll and getAfter share this route; getAfter adds an id query.
     */
    @GET(".")
    y_2<Response<NotificationPage>> getAll(@Query("size") int size, @Query("locale") String locale);

    /**
     * Primitive id and size are always sent; a null locale is omitted.
     */
    @GET(".")
    y_2<Response<NotificationPage>> getAfter(@Query("id") int id, @Query("size") int size, @Query("locale") String locale);

    /**
     * A separate "before" route pages in the other direction.
     */
    @GET("before")
    y_2<Response<NotificationPage>> getBefore(@Query("id") int id, @Query("size") int size, @Query("locale") String locale);
}
