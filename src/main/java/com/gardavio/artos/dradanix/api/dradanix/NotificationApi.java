/*
 * Reads pages of notifications in a given locale, relative to the feed label's base URL.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.notification.NotificationPage;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

@Label("feed")
public interface NotificationApi {
    @GET(".")
    Single<Response<NotificationPage>> getAll(@Query("size") int size, @Query("locale") String locale);

    /**
     * Same URL as getAll with an extra id query; the primitive ints are always sent.
     */
    @GET(".")
    Single<Response<NotificationPage>> getAfter(@Query("id") int id, @Query("size") int size, @Query("locale") String locale);

    @GET("before")
    Single<Response<NotificationPage>> getBefore(@Query("id") int id, @Query("size") int size, @Query("locale") String locale);
}
