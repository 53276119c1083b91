/*
 * Retrofit endpoints for user attachments, resolved against the URL that getBaseUrlForService
 * builds from the attachments label. Each call returns an RxJava stream of the full Response, so
 * non-success statuses arrive as responses rather than errors.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO;
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Label("attachments")
public interface AttachmentApi {
    @GET(".")
    Observable<Response<List<DradaNixAttachmentDTO>>> getUserAttachmentList();

    /**
     * Retrofit leaves a null deviceId out of the query string.
     */
    @DELETE("{attachmentId}/")
    Single<Response<ResponseBody>> deleteAttachment(
        @Path("attachmentId") String attachmentId,
        @Query("deviceId") Long deviceId);

    @DELETE("{attachmentId}/clear")
    Single<Response<ResponseBody>> clearAllDataFor(@Path("attachmentId") String attachmentId);

    @GET("{attachmentId}/download/")
    Single<Response<ResponseBody>> downloadAttachment(
        @Path("attachmentId") String attachmentId,
        @Query("deviceId") Long deviceId);

    /**
     * Same URL as downloadAttachment plus an HTTP Range header such as bytes=500-; a null range
     * sends no header.
     */
    @GET("{attachmentId}/download/")
    Single<Response<ResponseBody>> downloadAttachmentPartially(
        @Path("attachmentId") String attachmentId,
        @Query("deviceId") Long deviceId,
        @Header("Range") String byteRange
    );

    @GET("stats")
    Single<Response<AttachmentsStatsDTO>> getAttachmentsStats();
}
