package app.api;

import android.util.Base64;

import config.AppConfig;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import strings.StringDecoder;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 自定义拦截器
 */
public final class ApiInterceptor implements Interceptor {
    /**
     * Selects the branch in intercept: 0 rewrites response caching, and every other value rewrites
     * the request.
     */
    public final int mode;

    public ApiInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            switch (mode) {
                case 0: {
                    // Replaces the response's caching headers with a fixed cache control.
                    TimeUnit unit = TimeUnit.MINUTES;
                    long toSeconds = unit.toSeconds(10);
                    // Ten minutes is 600 seconds, far below Integer.MAX_VALUE, so the clamp only
                    // matters for much longer durations; maxAge takes an int.
                    int maxAgeSeconds = toSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) toSeconds;
                    CacheControl interceptor = new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).build();

                    // The request goes out as is; only the response that comes back is changed.
                    Response originalResponse = chain.proceed(request);
                    Response.Builder responseBuilder = new Response.Builder(originalResponse);
                    responseBuilder.removeHeader("Pragma");
                    responseBuilder.removeHeader("Cache-Control");
                    // CacheControl.toString renders the directive text, here max-age=600.
                    String value = interceptor.toString();
                    // header() checks the name and value and replaces any Cache-Control left, so
                    // only one remains.
                    responseBuilder.header("Cache-Control", value);
                    return responseBuilder.build();
                }
                default: {
                    StringDecoder.decode(-44597253549826L);
                    new LinkedHashMap<>();
                    String method = request.method();
                    RequestBody body = request.body();
                    // The tags are copied into a fresh map, so the rebuilt request keeps them
                    // without sharing the original map.
                    Map map = new LinkedHashMap<>(request.getTags$okhttp());

                    // Headers are appended with add, so any existing headers with the same names
                    // are kept alongside the new ones.
                    Headers.Builder builder = request.headers().newBuilder();
                    String headerName = StringDecoder.decode(-44623023353602L);
                    String headerValue = AppConfig.headerValue;
                    builder.add(headerName, headerValue);
                    builder.add(StringDecoder.decode(-44683152895746L), StringDecoder.decode(-44730397536002L));

                    // The builder starts from the original URL, so its existing query parameters
                    // remain.
                    HttpUrl.Builder builder2 = request.url().newBuilder();
                    String queryName = StringDecoder.decode(-44751872372482L);

                    // Turns the configured key text into plain Base64 before decoding it.
                    String publicKey = AppConfig.publicKey;
                    Pattern pattern = Pattern.compile(StringDecoder.decode(-58770645626626L));
                    String replacement = StringDecoder.decode(-58783530528514L);
                    String stripped = pattern.matcher(publicKey).replaceAll(replacement);
                    Pattern pattern1 = Pattern.compile(StringDecoder.decode(-58787825495810L));
                    String replacement1 = StringDecoder.decode(-58800710397698L);
                    String stripped1 = pattern1.matcher(stripped).replaceAll(replacement1);
                    // This pattern matches only the running platform's line separator.
                    Pattern pattern2 = Pattern.compile(System.lineSeparator());
                    String replacement2 = StringDecoder.decode(-58873724841730L);
                    String stripped2 = pattern2.matcher(stripped1).replaceAll(replacement2);
                    // Both replacements are literal and case-sensitive, because ignoreCase is
                    // false.
                    String keyText = StringsKt.replace(
                            StringsKt.replace(stripped2, StringDecoder.decode(-58878019809026L), StringDecoder.decode(-58993983926018L), false),
                            StringDecoder.decode(-58998278893314L), StringDecoder.decode(-59105653075714L), false);

                    // Encrypts the current time with the public key; keeps the fallback value on failure.
                    String encodedKey = StringDecoder.decode(-59109948043010L);
                    try {
                        // A malformed key, an unknown algorithm or a cipher failure throws here
                        // and lands in the catch, so encodedKey keeps its decoded default.
                        byte[] decodedKey = Base64.decode(keyText, Base64.DEFAULT);
                        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);

                        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(-59230207127298L));
                        PublicKey pubKey = keyFactory.generatePublic(keySpec);

                        Cipher cipher = Cipher.getInstance(StringDecoder.decode(-59479315230466L));
                        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

                        // The plaintext is the decimal millisecond clock in UTF-8, currently a
                        // 13-digit number and so 13 bytes.
                        byte[] timestampBytes = String.valueOf(System.currentTimeMillis()).getBytes(Charsets.UTF_8);
                        byte[] encryptedBytes = cipher.doFinal(timestampBytes);

                        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so
                        // the value carries newlines into the URL encoding.
                        encodedKey = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // URLEncoder percent-escapes newlines, '+', '/' and '=' using the charset
                    // named by the decoded string, and addQueryParameter then applies its own
                    // query encoding to the result.
                    String urlEncodedString = URLEncoder.encode(encodedKey, StringDecoder.decode(-60093495553794L));

                    builder2.addQueryParameter(queryName, urlEncodedString);
                    HttpUrl request2 = builder2.build();
                    Headers headers = builder.build();
                    Map tags;
                    // An empty tag map becomes the shared empty map; otherwise the new Request
                    // gets an unmodifiable copy.
                    if (map.isEmpty()) {
                        tags = Collections.emptyMap();
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap<>(map));
                    }
                    // The rebuilt request keeps the original method and body.
                    return chain.proceed(new Request(request2, method, headers, body, tags));
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions from proceed, such as IOException, leave here undeclared and
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
