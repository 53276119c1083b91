package com.gardavio.artos.dradanix.api.mapstore;

import annotations.MapStoreApi;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * Map files, streamed so progress can be counted; a Range header resumes a partial download.
 */
@MapStoreApi("maps")
public interface MapsDownloadApi {
    @Streaming
    @GET("{map_id}/file")
    Single<Response<ResponseBody>> downloadMap(@Path("map_id") int mapId, @Header("Range") String range);
}
