/*
 * Declares the Retrofit endpoints of the VPN backend as paths relative to the base URL of the
 * Retrofit instance that builds it. Four methods are suspend-style, taking a Continuation and
 * returning Object: the request IP setting, the server list, the best server id and raw server
 * data by id. Three return Call objects that the caller must run: connect logging, disconnect
 * logging and ad ids.
 */
package app.api;

import com.brilelin.ovpn.data.models.AdIds;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.data.models.Setting;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Five endpoints send a Cache-Control: no-cache request header, while getServer and getAdIds send
 * none. The two log calls post form-encoded fields, and platform and API version travel as the p
 * and v query parameters.
 */
public interface VpnApi {
    /**
     * 获取 IP 设置
     * @return IP 设置
     */
    @GET("request-ip")
    @Headers("Cache-Control: no-cache")
    Object getRequestIp(Continuation<? super Response<Setting>> continuation);

    /**
     * 获取服务器列表
     * @return 服务器列表
     */
    @GET("list")
    @Headers("Cache-Control: no-cache")
    Object listServers(
        @Query("p") String platform,
        @Query("v") int apiVersion,
        Continuation<? super Response<List<Server>>> continuation
    );

    /**
     * 获取最佳服务器
     * @return 服务器id
     */
    @GET("best")
    @Headers("Cache-Control: no-cache")
    Object getBestServer(
        @Query("p") String platform,
        @Query("v") int apiVersion,
        @Query("s") int premium,
        Continuation<? super Response<Integer>> continuation
    );

    /**
     * 记录 vpn 连接
     */
    @POST("log-connect")
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    Call<Void> logConnect(
        @Field("server_id") int id,
        @Field("device_id") String deviceId,
        @Field("ip") String ip,
        @Field("is_auto") boolean isAuto
    );

    /**
     * 记录 vpn 断开
     */
    @POST("log-disconnect")
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    Call<Void> logDisconnect(
        @Field("server_id") int id,
        @Field("device_id") String deviceId
    );

    /**
     * 按 id 获取服务器数据
     * @return 服务器数据
     */
    @GET("get")
    Object getServer(
        @Query("id") int id,
        Continuation<? super Response<String>> continuation
    );

    /**
     * 获取广告 id
     */
    @GET("get-ad-ids")
    Call<AdIds> getAdIds();
}
