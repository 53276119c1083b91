/*
 * Retrofit interface for one paged list of maps from the map store.
 */
package com.gardavio.artos.dradanix.api.mapstore;

import annotations.MapStoreApi;

import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto;
import com.gardavio.artos.dradanix.model.dto.mapstore.MapInfoDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Resolves under the map store url followed by "maps/".
 */
@MapStoreApi("maps")
public interface MapsApi {
    /**
     * The path "." targets the base url itself, with type, page and size sent as query parameters.
     */
    @GET(".")
    Single<Response<PageResponseDto<MapInfoDto>>> getMaps(@Query("type") String type, @Query("page") int page, @Query("size") int size);
}
