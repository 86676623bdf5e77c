/*
 * Loads a Glide URL over OkHttp asynchronously and hands the body to Glide as an InputStream.
 * loadData builds the request with the URL's headers, stores the callback and enqueues the call
 * with this object as its Callback. onResponse or onFailure then reports to Glide. cleanup closes
 * the stream and body and drops the callback, and cancel aborts the call in flight.
 */
package renlabex.di.data

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Glide fetcher that loads a [GlideUrl] with one OkHttp call, sending the url's headers.
 */
class OkHttpStreamFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {

    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    /**
     * Volatile so that cancel, if called from another thread, sees the call that loadData stored.
     */
    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val request = Request.Builder().url(url.toStringUrl()).apply {
            url.headers.forEach { (name, value) -> addHeader(name, value) }
        }.build()
        // Stored before enqueue, so a response arriving on OkHttp's thread finds the callback
        // already set.
        this.callback = callback
        call = client.newCall(request).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        responseBody = body
        // A non-2xx code and a missing body both fail with an HttpException carrying the status
        // message and code, for example 404.
        if (response.isSuccessful && body != null) {
            val contentLength = body.contentLength()
            // Kept in stream so that cleanup can close it once Glide has finished reading.
            stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength).also {
                callback?.onDataReady(it)
            }
        } else {
            callback?.onLoadFailed(HttpException(response.message, response.code))
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (_: IOException) {
            // Ignored
        }
        // The body is closed even after a failed response, which releases the connection it holds.
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
