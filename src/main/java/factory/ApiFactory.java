/*
 * Builds one Retrofit VpnApi on an OkHttp client with two ApiInterceptor instances and a disk
 * cache, and stores it in the static ApiHolder.instance. vpnApi reads the holder first and checks
 * it again inside the lock. A thread that waited on the lock therefore takes the client another
 * thread just built instead of making a second one. Later calls return the stored client without
 * locking.
 */
package factory;

import android.content.Context;

import com.appatsi.safeharborvpn.R;

import java.io.File;

import app.api.ApiHolder;
import app.api.ApiInterceptor;
import app.api.VpnApi;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the app's API client once and keeps it in ApiHolder.instance. */
public final class ApiFactory {

    public ApiFactory(int kind, int flags) {
    }

    public final VpnApi vpnApi(Context context) {
        VpnApi api = ApiHolder.instance;
        if (api == null) {
            synchronized (this) {
                api = ApiHolder.instance;
                if (api == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new ApiInterceptor(1))
                            .addNetworkInterceptor(new ApiInterceptor(0))
                            .cache(new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024))
                            .build();
                    api = new Retrofit.Builder()
                            .baseUrl(context.getString(R.string.api_base_url))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build()
                            .create(VpnApi.class);
                    ApiHolder.instance = api;
                }
            }
        }
        return api;
    }
}
