/*
 * Bundles many single-purpose callback interfaces into one class whose overrides mostly do nothing
 * or return a constant, with a companion object holding several shared instances and a buffer
 * factory. A few overrides do real work: they percent-encode and decode byte strings, resolve
 * hostnames, run collected cleanup actions, touch TLS session details, and save a fetched AdIds
 * response into preferences. The methods don't depend on each other. The only shared state is the
 * companion's HEX_DIGITS table, which the encoder reads. Retrofit drives onResponse and onFailure,
 * calling one of them for each request.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import api.ApiFactory
import com.brilelin.ovpn.data.models.AdIds
import java.io.InputStream
import java.io.Serializable
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import logging.AppLogger
import ads.AppPrefs
import strings.StringDecoder

class NoOpCallbacks() : a8.c_2, mc.a_2, n6.d_2, qc.e1_2, ae.g_2, rc.e0_2, rc.j5_2, s6.f_2, retrofit2.Callback<AdIds>, x2.g_2, ze.b_2, ze.s_2 {

    /**
     * Reads the cipher suite and certificates only to access them and throws the results away. If
     * the peer was never verified, reading the peer certificate throws SSLPeerUnverifiedException,
     * which is logged at FINE with the peer host and not rethrown.
     */
    constructor(session: SSLSession) : this() {
        session.cipherSuite
        session.localCertificates?.get(0)
        try {
            session.peerCertificates?.get(0)
        } catch (e: SSLPeerUnverifiedException) {
            qc.g0_2.d.log(Level.FINE, String.format("Peer cert not available for peerHost=%s", session.peerHost), e)
        }
    }

    /**
     * api.a receives a z0.f_2 built around the list and the empty cleanUps list, and every entry
     * in cleanUps afterwards is run. If api.a itself throws, no cleanup runs.
     */
    suspend fun invokeHandlers(list: List<*>, api: z0.c0_2) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.a(z0.f_2(list, cleanUps, null))

        // Every cleanup runs; later failures are attached to the first one
        var firstException: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val failure = firstException
                if (failure == null) firstException = e else failure.addSuppressed(e)
            }
        }

        // With no failures the method returns normally; otherwise the first failure is rethrown
        // with the later ones suppressed inside it.
        firstException?.let { throw it }
    }


    /**
     * Converts wall-clock milliseconds, so resolution stays at whole milliseconds and the value
     * moves with clock changes. For example, 1500 ms becomes 1_500_000_000.
     */
    fun nanoTime(): Long =
        TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())


    /**
     * A NullPointerException from the platform lookup is rethrown as UnknownHostException with the
     * original as cause. An UnknownHostException raised by the lookup itself passes through
     * unchanged.
     */
    fun lookupHost(hostname: String): List<InetAddress> {
        return try {
            val allByName = InetAddress.getAllByName(hostname)
            when (allByName.size) {
                0 -> emptyList()
                1 -> listOf(allByName[0])
                else -> allByName.toMutableList()
            }
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of " + hostname).apply {
                initCause(e)
            }
        }
    }

    override fun a(eventName: qc.n_2?) {}



    override fun b(): Boolean = false
        override fun c(code: Int) {
        }

    override fun d(level: Int) {}

    override fun e(status: Int) {}

    companion object {
        /**
         * These fields are separate instances of a stateless class, so any of them behaves the
         * same.
         */
        @JvmField val noOpCallback = NoOpCallbacks()
        @JvmField val noOpListener = NoOpCallbacks()
        @JvmField val noOpTimer = NoOpCallbacks()
        @JvmField val noOpBufferPool = ApiFactory(4)

        @JvmField val HEX_DIGITS = byteArrayOf(
            '0'.code.toByte(), '1'.code.toByte(), '2'.code.toByte(), '3'.code.toByte(),
            '4'.code.toByte(), '5'.code.toByte(), '6'.code.toByte(), '7'.code.toByte(),
            '8'.code.toByte(), '9'.code.toByte(), 'A'.code.toByte(), 'B'.code.toByte(),
            'C'.code.toByte(), 'D'.code.toByte(), 'E'.code.toByte(), 'F'.code.toByte()
        )

        @JvmStatic
        fun createBuffer(desiredSize: Int): sc.u_2 {
            val MAX_BUFFER_SIZE = 1 * 1024 * 1024
            val MIN_BUFFER_SIZE = 4 * 1024

            return sc.u_2(okio.Buffer(), minOf(MAX_BUFFER_SIZE, maxOf(MIN_BUFFER_SIZE, desiredSize)))
        }

        @JvmField val noOpLogger = NoOpCallbacks()
        @JvmField val noOpSink = NoOpCallbacks()
        @JvmField val noOpDnsResolver = NoOpCallbacks()
        @JvmField val noOpEventHandler = NoOpCallbacks()
    }

    override fun onFailure(
        call: retrofit2.Call<AdIds>,
        t: Throwable
    ){
        // Only logs, so previously saved ad ids stay in place.
        AppLogger.error(t, "Failed to load AdIds")
    }

    override fun flush(){}

    override fun g(error: t2.g_2){
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.c)
    }

    override fun h(eventName: qc.y_2?){}

    /**
     * Always returns null, whatever the key and value.
     */
    override fun i(key: String?, value: String?): String? = null


    override fun j(
        buffer: ByteArray?,
        value: Any?,
        digest: MessageDigest?
    ) {}

    override fun k(typeName: rc.g0_2?) {}

    override fun l(fieldName: qc.s1_2?) {}

    /**
     * Throws ClassCastException unless data is a String. The loop looks for the first byte needing
     * escape. Because Kotlin bytes are signed, every non-ASCII UTF-8 byte is negative and counts
     * as below 0x20. '~' (0x7E) is escaped too, since the test is >=. If no byte needs escape, the
     * UTF-8 bytes come back unchanged.
     */
    override fun m(data: Serializable):ByteArray {
        return (data as String).run {
            val source = this.toByteArray(Charsets.UTF_8)

            for (i in source.indices) {
                val byte = source[i]
                if (byte < '\u0020'.code.toByte() || byte >= 0x7E.toByte() || byte == '%'.code.toByte()) {

                    // Sized for the worst case, where every byte from i on expands to three. For
                    // "ab\n", i is 2 and size is 2 + 1*3 = 5, giving "ab%0A". The final copyOf
                    // trims any unused tail.
                    val result = ByteArray(i + (source.size - i) * 3)
                    if (i != 0) source.copyInto(result, 0, 0, i)

                    var writtenPosition = i
                    for (j in i until source.size) {
                        val currentByte = source[j]
                        val isSafeCharacter = currentByte >= '\u0020'.code.toByte() &&
                                currentByte < 0x7E.toByte() &&
                                currentByte != '%'.code.toByte()

                        if (isSafeCharacter) {
                            result[writtenPosition++] = currentByte
                        } else {
                            result[writtenPosition++] = '%'.code.toByte()

                            // Masking turns the signed byte into 0..255. For example, 0xC3 (-61)
                            // becomes 195 and is written as "%C3".
                            val unsignedValue = currentByte.toInt() and 0x0000_00FF

                            var shiftAmount = 4
                            result[writtenPosition++] = HEX_DIGITS[(unsignedValue shr shiftAmount) and 0xF]

                            result[writtenPosition++] = HEX_DIGITS[unsignedValue and 0xF]
                        }
                    }

                    return result.copyOf(writtenPosition)
                }
            }

            return source
        }
    }

    /**
     * Decoding runs only if some byte is a control, non-ASCII or >= 0x7E byte, or is a '%'
     * followed by at least two more bytes. A '%' in the last two positions is treated as plain
     * text.
     */
    override fun n(value: ByteArray):Any {
        for (i in value.indices) {
            val byte = value[i]
            val isValidChar = byte >= '\u0020'.code.toByte() &&
                    byte < 0x7E.toByte() &&
                    (byte != '%'.code.toByte() || i + 2 >= value.size)

            if (!isValidChar) {
                // Each escape shrinks three bytes to one, so the output never outgrows the input.
                val output = ByteBuffer.allocate(value.size)
                var index = 0
                while (index < value.size) {
                    val byte = value[index]
                    if (byte == '%'.code.toByte() && index + 2 < value.size) {
                        try {
                            val hexString = String(value, index + 1, 2, Charsets.US_ASCII)
                            output.put(hexString.toInt(16).toByte())
                            index += 3
                            continue
                        } catch (_: NumberFormatException) {
                        }
                    }
                    output.put(value[index])
                    index++
                }
                return String(output.array(), 0, output.position(), Charsets.UTF_8)
            }
        }
        // Plain input with no escapes is decoded with the platform default charset, not UTF-8.
        return String(value, 0, value.size)
    }


    override fun o(i: Int): Boolean = true

    override fun onResponse(
        call: retrofit2.Call<AdIds>,
        response: retrofit2.Response<AdIds>
    ) {
        val adIds = response.body()
        // A non-2xx response or an empty body leaves preferences untouched.
        if (!response.isSuccessful || adIds == null) return

        // The decoded value of this call is not used
        StringDecoder.decode(-63009778347778L)
        // Saves six AdIds values under keys produced by StringDecoder. apply() writes to disk in
        // the background.
        AppPrefs.getPreferences().edit()
            .putString(StringDecoder.decode(-63035548151554L), adIds.getAbi())
            .putString(StringDecoder.decode(-63104267628290L), adIds.getAii())
            .putString(StringDecoder.decode(-63168692137730L), adIds.getAai())
            .putString(StringDecoder.decode(-63246001549058L), adIds.getAni())
            .putString(StringDecoder.decode(-63314721025794L), adIds.getAri())
            .putString(StringDecoder.decode(-63392030437122L), adIds.getArii())
            .apply()
    }

    override fun s(message: String?){}

    /**
     * Passes the fixed label "noop" to the transport.
     */
    override fun t(transport: rc.s_2){transport.b("noop")}

    /**
     * Throws ClassCastException for anything other than a Bundle or null.
     */
    override fun u(rawData:Any?):s6.n_2 {
        val data = rawData as Bundle?
        // Reads the static field; the value is not used
        s5.b_2.h
        return when {
            // A bundle containing "google.messenger" is replaced by null before it is passed on.
            data != null && data.containsKey("google.messenger") -> qc.c0_2.j(null)

            else -> qc.c0_2.j(data)
        }
     }


    override fun x(isEnabled: Boolean){}

    /**
     * Always returns false, whatever the code and message.
     */
    override fun y(code: Int, message: String): Boolean {
        return false
    }

    override fun p(payload: qc.w_2?){}

    override fun v() {}

    override fun w() {}
    /**
     * Ignores the stream and leaves it open.
     */
    override fun q(stream: InputStream?){}
}
