package com.gardavio.artos.dradanix.api.mapstore;

import annotations.Route2;

import com.gardavio.artos.dradanix.model.dto.mapstore.MapInfoDto;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Resolves under the map store url followed by "maps/".
 */
@Route2("maps")
public interface MapsApi {
    @GET(".")
    Single<Response<List<MapInfoDto>>> getMaps();
}
