/*
 * Robolectric tests for the HTTP layer. One test sends a real OkHttp call to a MockWebServer to
 * check how the network interceptor rewrites caching headers. The other checks that ApiHolder
 * builds its VpnApi only once, and that a failure while signing a request reaches the caller of
 * execute as an IOException.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void cacheInterceptorReplacesCachingHeadersWithTenMinutes() throws IOException {
        try (MockWebServer web = new MockWebServer()) {
            // The response sends both no-cache headers, so the max-age=600 asserted below can only
            // come from the interceptor replacing them.
            web.enqueue(new MockResponse().setBody("[]").addHeader("Pragma", "no-cache").addHeader("Cache-Control", "no-store"));
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new ApiInterceptor(0)).build();
            try (Response response = client.newCall(new Request.Builder().url(web.url("/list")).build()).execute()) {
                assertEquals("max-age=600", response.header("Cache-Control"));
                assertNull(response.header("Pragma"));
            }
        }
    }

    @Test
    public void clientIsBuiltOnceAndSigningFailureReachesCallerAsIOException() {
        // The holder is shared static state, so clearing it makes the first vpnApi call build a
        // fresh client and the second call show it is reused.
        ApiHolder.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        VpnApi api = ApiHolder.Companion.vpnApi(context);
        assertSame(api, ApiHolder.Companion.vpnApi(context));
        try {
            api.logDisconnect(1, "device").execute();
            fail();
        } catch (IOException expected) {
            // the signing interceptor stops at the hidden charset name
        }
    }
}
