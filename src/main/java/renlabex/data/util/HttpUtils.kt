package renlabex.data.util

import android.content.Context
import android.net.Uri
import java.util.regex.Pattern
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.RequestBody
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
object HttpUtils {
    const val AUTHORIZATION = "Authorization"
    const val ACCEPT = "Accept"
    const val USER_AGENT = "User-Agent"
    const val CONTENT_ENCODING = "Content-Encoding"
    const val CONTENT_TYPE = "Content-Type"
    const val CONTENT_LEN = "Content-Length"

    /**
     * Headers added to every REST request unless overridden.
     */
    val DEFAULT_REST_REQUEST_HEADERS: Map<String, String> = hashMapOf(
        ACCEPT to "application/json"
    )

    /**
     * Matches the whole host, so the API host "app.service.example" (the Retrofit base URLs of
     * NetworkModule), a bare "service.example" or any other subdomain passes, while a host that
     * only ends in it without a dot boundary does not.
     */
    private val RENLABEX_PATTERN = Pattern.compile("(.*\\.)?service\\.example")

    fun trustHost(url: HttpUrl): Boolean = NetworkUri.trustHost(url.scheme, url.host, url.port)

    /**
     * Throws when the Uri has no host. uri.port is -1 when absent, which falls to the https
     * branch.
     */
    fun trustHost(uri: Uri): Boolean = NetworkUri.trustHost(uri.scheme, uri.host!!, uri.port)

    /*
     * Hosts on ports 3000 and 3001 are trusted when they are local addresses:
     *  127.x.x.x
     *  10.x.x.x
     *  192.168.x.x
     *
     * Any other host is trusted only over https on the production domain or its subdomains.
     */
    private object NetworkUri {
        private val LAN_PATTERN = "((" +
                "(" +
                "(^127\\.)|(^10\\.)" +
                ")" +
                "\\d(\\d)?(\\d)?\\." +
                "|" +
                "(^192\\.168\\.)" +
                "))" +
                "\\d(\\d)?(\\d)?\\" +
                "." +
                "\\d(\\d)?(\\d)?"

        fun trustHost(scheme: String?, host: String, port: Int): Boolean {
            // Ports 3000 and 3001 skip the scheme check entirely: a LAN host on them is trusted
            // over plain http too.
            return when (port) {
                3000, 3001 -> trustLan(host)
                else -> if (scheme?.lowercase() == "https") trustRenlaBex(host) else false
            }
        }

        fun trustRenlaBex(host: String) = RENLABEX_PATTERN.matcher(host).matches()

        // Compiles the pattern on every call; anchors in the expression plus matches() require the
        // whole host to be a dotted quad.
        fun trustLan(host: String) = Pattern.compile(LAN_PATTERN).matcher(host).matches()
    }

    /**
     * Removes characters that are not allowed in header values. Only [HT\x20-7E] are kept, every
     * other character is logged and dropped.
     */
    inline fun sanitizeHeaderString(string: String?) = string!!
        .filterIndexed { i, char ->
            when (char.code) {
                in 0x20..0x7E -> true
                0x09 -> true // tab char `\t`
                else -> {
                    // The full input is logged, so header values containing secrets can reach the
                    // log output.
                    Timber.e("Unexpected char %#04x at %d in %s", char.code, i, string)
                    false
                }
            }
        }

    fun createRequestBody(
        context: Context,
        mediaType: MediaType,
        uri: Uri,
        estimatedFileSize: Long
    ): RequestBody = InputStreamRequestBody(context, mediaType, uri, estimatedFileSize)
}
