/*
 * Fetches the full WebRTC config, or only STUN or only TURN server data, from the webrtc/config
 * label's base URL.
 */
package com.gardavio.artos.dradanix.api.dradanix;

import annotations.Label;

import com.gardavio.artos.dradanix.model.dto.webrtc.StunServerInfoDto;
import com.gardavio.artos.dradanix.model.dto.webrtc.TurnServerInfoDto;
import com.gardavio.artos.dradanix.model.dto.webrtc.WebRtcConfigDto;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

@Label("webrtc/config")
public interface WebRtcConfigApi {
    /**
     * Bare result types make a non-success status arrive as an error, not as a Response.
     */
    @GET(".")
    Single<WebRtcConfigDto> getFullConfig();

    @GET("stun")
    Single<StunServerInfoDto> getStunConfig();

    @GET("turn")
    Single<List<TurnServerInfoDto>> getTurnConfig();
}
