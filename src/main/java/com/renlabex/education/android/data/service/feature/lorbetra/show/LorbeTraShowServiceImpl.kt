/*
 * Backs a web view screen for the item with lorbeTraDescriptor.id: it supplies the URLs to load,
 * turns web view callbacks into working, error and item-count streams, and can fetch page requests
 * through the active session's OkHttp client. onStart keeps the session's client and database in
 * fields that interceptRequest and saveValvoLia read. Each load starts at loadUrlObservable, which
 * resets working and error state. The listener callbacks then update the relays behind the public
 * observables. JSON strings from the page are parsed with the injected Gson into tags, media items
 * or documents, while previewObservable follows the session database row for the descriptor.
 */
package com.renlabex.education.android.data.service.feature.lorbetra.show

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.cash.sqldelight.rx3.asObservable

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ValvoLia
import com.renlabex.common.android.data.api.entity.valvoLiaRow
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.HttpUtils
import com.renlabex.common.android.utility.Objects
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.mapToOptionalAdapted
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.feature.lorbetra.ConcreteLorbeTraPreview
import com.renlabex.education.android.data.service.feature.lorbetra.LorbeTraPreviewRequestInfo
import com.renlabex.education.android.data.service.preview.ContentPreview

import im.delight.android.webview.AdvancedWebView

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.HttpMethod

import lorbeTra.data.Row

import timber.log.Timber

class LorbeTraShowServiceImpl(
    private val lorbeTraDescriptor: LorbeTraDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    private val gson: Gson,
) : FeatureScopedService(), LorbeTraShowService {

    /**
     * Set from each session update in onStart and cleared in onStop; while null, interceptRequest
     * returns null and the web view loads every request itself.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * Written only together with httpClient under the instance lock; saveValvoLia does nothing
     * while it is null.
     */
    private var unsafeDatabase: Database? = null

    /**
     * Starts true so observers see a loading state before any page callback arrives.
     */
    private val workingRelay = BehaviorRelay.createDefault(true)
    /**
     * Set true when a page finishes and false on a page error; itemCountObservable is derived from
     * it.
     */
    private val hadSuccessfulLoadRelay = BehaviorRelay.createDefault(false)
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    /**
     * A PublishRelay keeps no value, so a refresh made while nothing subscribes to
     * loadUrlObservable is not replayed.
     */
    private val refreshRelay = PublishRelay.create<Unit>()
    private val openExternalUrlRelay = PublishRelay.create<String>()

    /**
     * Reports 1 after a successful load and 0 otherwise; distinctUntilChanged drops repeats, so
     * two finished pages in a row emit only once.
     */
    override val itemCountObservable: Observable<Int> = hadSuccessfulLoadRelay.distinctUntilChanged().map { if (it) 1 else 0 }
    override val workingObservable: Observable<Boolean> = workingRelay.distinctUntilChanged()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay.distinctUntilChanged()
    /**
     * A subscriber gets the initial URL at once through startWithItem and again on each refresh,
     * and each emission first marks the screen as working and clears any error.
     */
    override val loadUrlObservable: Observable<String> = refreshRelay.startWithItem(Unit).map { getInitialUrlString() }
        .doOnNext {
            workingRelay.accept(true)
            errorRelay.accept(Optional.empty())
        }
    override val openExternalUrlObservable: Observable<String> = openExternalUrlRelay

    override val previewObservable: Observable<Optional<ContentPreview>> =
        sessionService.activeSessionObservable.switchMap { sessionOptional ->
            val session = sessionOptional.unwrap() ?: return@switchMap Observable.empty<Optional<ContentPreview>>()
            // switchMap drops the previous session's query when the session changes; with no
            // session the inner stream is empty, so nothing is emitted until a session appears.
            session.database.lorbeTraQueries.row(id = lorbeTraDescriptor.id).asObservable(backgroundScheduler)
                .mapToOptionalAdapted<Row, LorbeTraPreviewRequestInfo>()
                .map { info ->
                    val previewRequestInfo = info.unwrap()
                    // A missing row gives an empty Optional instead of a preview.
                    val preview: ContentPreview? = previewRequestInfo?.run { ConcreteLorbeTraPreview(lorbeTra, user) }
                    preview.toOptional()
                }
        }


    /**
     * appendEncodedPath adds the id to the base path as given, without escaping it.
     */
    override fun getLorbeTraUrl(): String {
        return Uri.parse("https://app.learning-journal.example/api/v3/")
            .buildUpon()
            .appendEncodedPath("planning_cycle_redirect/${lorbeTraDescriptor.id}")
            .build()
            .toString()
    }

    override fun getWebViewListener(): AdvancedWebView.Listener = webViewListener

    override fun getWebViewClient(): WebViewClient = webViewClient

    override fun onStart() {
        // The client and database are swapped under the same lock that saveValvoLia holds, so a
        // save never sees a half-updated pair.
        this.sessionService.activeSessionObservable.subscribe {
            // A missing session sets both fields to null in the same locked step.
            val session = it.unwrap()
            synchronized(this) {
                httpClient = session?.api?.httpClient
                unsafeDatabase = session?.database
            }
        }.autoDispose(this)
    }

    /**
     * Only the client is cleared here, so intercepted fetches stop while the database field is
     * kept until the next session update.
     */
    override fun onStop() {
        httpClient = null
    }

    override fun refresh() {
        refreshRelay.accept(Unit)
    }

    /**
     * Parses a tag from JSON and inserts its row in one transaction, holding the instance lock for
     * the whole call; it returns a descriptor with the tag id, or null when there is no database
     * or parsing or inserting throws.
     */
    override fun saveValvoLia(valvoLiaJson: String): ValvoLiaDescriptor? {
        synchronized(this@LorbeTraShowServiceImpl) {
            try {
                unsafeDatabase?.let { database ->
                    val tag = gson.fromJson(valvoLiaJson, ValvoLia::class.java)
                    database.transaction {
                        database.valvoLiaQueries.insert(tag.valvoLiaRow)
                    }
                    // This return leaves the whole function from inside let, so the null return
                    // below runs only when the database is null or an exception was caught.
                    return ValvoLiaDescriptor(tag.id)
                }
            } catch (e: Exception) {
                Timber.e(e, "failed to deserialise learning tag")
            }
            return null
        }
    }

    /**
     * An empty list gives null, up to 30 media become full Medium items, and more become
     * Descriptor items carrying only id and token; for example, 31 media give 31 descriptors.
     */
    override fun saveMedia(mediaJson: String): List<MediaShowItem>? {
        return try {
            // The TypeToken keeps the element type, so Gson builds Media objects for the list.
            val mediaList = gson.fromJson<List<Media>>(mediaJson, object : TypeToken<List<Media>>() {}.type)
            if (mediaList.isEmpty()) {
                null
            } else if (mediaList.size <= 30) {
                mediaList.map { MediaShowItem.Medium(it) }
            } else {
                mediaList.map { MediaShowItem.Descriptor(MediumDescriptor(it.id()), it.token()) }
            }
        } catch (e: Exception) {
            Timber.e(e, "failed to deserialise media list for preview")
            null
        }
    }

    /**
     * Gives null when the medium has no original URL or the JSON cannot be parsed.
     */
    override fun resolveDocument(mediumJson: String): PlanningShowDocument? {
        return try {
            val medium = gson.fromJson(mediumJson, Media::class.java)
            medium.originalUrl()?.let { url ->
                PlanningShowDocument(url = url, mimeType = medium.contentType(), name = medium.fileName())
            }
        } catch (e: Exception) {
            Timber.e(e, "failed to deserialise document")
            null
        }
    }


    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // A null result from interceptRequest lets the default handling load the request.
            return interceptRequest(request) ?: super.shouldInterceptRequest(view, request)
        }

        // Every URL the page navigates to is sent to openExternalUrlObservable, and returning true
        // keeps the web view from loading it itself.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            openExternalUrlRelay.accept(url)
            return true
        }
    }


    private val webViewListener: AdvancedWebView.Listener = object : AdvancedWebView.Listener {

        override fun onPageStarted(url: String, favicon: Bitmap?) {
            workingRelay.accept(true)
        }


        // A finished page clears any earlier error and counts as a successful load.
        override fun onPageFinished(url: String) {
            workingRelay.accept(false)
            errorRelay.accept(Optional.empty())
            hadSuccessfulLoadRelay.accept(true)
        }

        // The error code is wrapped in an HttpError, and the screen shows no item until a later
        // page finishes.
        override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
            val error = HttpError(errorCode)
            Timber.e(error, "Page load error ($errorCode)")
            errorRelay.accept(error.toOptional())
            workingRelay.accept(false)
            hadSuccessfulLoadRelay.accept(false)
        }

        // Download and external page requests are ignored.
        override fun onDownloadRequested(
            url: String,
            suggestedFilename: String,
            mimeType: String,
            contentLength: Long,
            contentDisposition: String,
            userAgent: String
        ) = Unit

        override fun onExternalPageRequest(url: String) = Unit

    }


    private fun interceptRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val uri = webResourceRequest.url
        // read once, without synchronization
        val httpClient = this.httpClient
        // only requests without a body to trusted hosts are fetched through the session's client
        if (HttpUtils.trustHost(uri) && !HttpMethod.requiresRequestBody(webResourceRequest.method) && httpClient != null) {
            try {
                val headerMap = webResourceRequest.requestHeaders ?: emptyMap()
                // A null body is valid here because only methods that need no body pass the check
                // above.
                val request = Request.Builder().url(uri.toString())
                    .method(webResourceRequest.method, null)
                    .headers(headerMap.toHeaders())
                    .build()

                val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
                val type = response.header("Content-Type", "text/html")
                // Splits Content-Type at the first semicolon, so "text/html; charset=utf-8" yields
                // "text/html" as the MIME type in value[0].
                val value = type!!.split(";".toRegex(), limit = 2).toTypedArray()
                // The charset comes from the body's content type, falling back to UTF-8 when none
                // is given.
                val encoding = response.body?.contentType()?.charset()?.name() ?: "UTF-8"
                val code = response.code
                var reason: String? = response.message
                // An empty reason phrase is replaced with a standard phrase for common error codes
                // and with "OK" for any other code.
                if (TextUtils.isEmpty(reason)) {
                    reason = when (code) {
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        403 -> "Forbidden"
                        404 -> "Not Found"
                        500 -> "Internal Server Error"
                        502 -> "Bad Gateway"
                        503 -> "Service Unavailable"
                        504 -> "Gateway Timeout"
                        else -> "OK"
                    }
                }
                // Built from name and value pairs, so for a repeated header name only the last
                // value is kept.
                val headerMap1 = response.headers.toMap()
                // If building the response throws, the response is closed before rethrowing so its
                // body is released; the outer catch then handles the failure.
                try {
                    return WebResourceResponse(
                        value[0], // MIME type
                        encoding, // Encoding
                        code,  // Status code
                        reason,  // Reason phrase
                        headerMap1,  // Response headers
                        Objects.requireNonNull(response.body).byteStream()
                    )
                } catch (e: Exception) {
                    response.close()
                    throw e
                }
            } catch (e: Exception) {
                // Only failures of the initial page are reported.
                if (uri.toString().contains(getInitialUrlString())) {
                    // After any failure the method goes on to return null, so the web view then
                    // loads the request itself.
                    errorRelay.accept(DataError.fromThrowable(e).toOptional())
                }
            }
        }
        return null
    }

    /**
     * The first URL loaded, also matched by substring to decide which failed requests are
     * reported.
     */
    private fun getInitialUrlString(): String =
        "https://app.learning-journal.example/api/v3/family/planning_cycles/${lorbeTraDescriptor.id}.html"
}
