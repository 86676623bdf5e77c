/*
 * Backs a web page screen for one LorbeTra item. It publishes loading, error and item-count state,
 * and supplies the URL for the web view to load. For hosts accepted by HttpUtils, it routes the
 * web view's resource requests through the active session's OkHttp client. onStart copies that
 * client and the session database into fields; until it has run, both are null, so interception
 * falls back to default loading and saveValvoLia returns null. The WebViewClient and
 * AdvancedWebView.Listener feed the relays, and the Gson helpers turn JSON from the page into
 * stored rows or display items.
 */
package renlabex.data.service.feature.lorbetra.show

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.cash.sqldelight.rx3.asObservable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import im.delight.android.webview.AdvancedWebView

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.HttpMethod

import lorbeTra.data.Row

import renlabex.Database
import renlabex.data.api.entity.ValvoLia
import renlabex.data.api.entity.valvoLiaRow
import renlabex.data.api.model.entity.Media
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.HttpError
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.lorbetra.ConcreteLorbeTraPreview
import renlabex.data.service.feature.lorbetra.LorbeTraPreviewRequestInfo
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.preview.ContentPreview
import renlabex.data.session.SessionService
import renlabex.data.util.HttpUtils
import renlabex.utility.extension.rx.mapToOptionalAdapted
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

import timber.log.Timber

class LorbeTraShowServiceImpl(
    private val lorbeTraDescriptor: LorbeTraDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    private val gson: Gson
) : FeatureScopedService(), LorbeTraShowService {

  companion object {
    private const val PAGE_ERROR_CODE = "Page load error"
    /**
     * saveMedia keeps lists of up to this many media as full Medium items and turns longer lists
     * into descriptors.
     */
    private const val plannedEventThresholdForStreaming = 30
  }

  /**
   * Written in onStart's subscriber under the instance lock and read by interceptRequest and
   * saveValvoLia; null means there is no active session or, for the client, that onStop has run.
   */
  private var httpClient: OkHttpClient? = null
  private var unsafeDatabase: Database? = null

  /**
   * Starts true so the screen reports working before any page event arrives.
   */
  private val workingRelay = BehaviorRelay.createDefault(true)
  private val hadSuccessfulLoadRelay = BehaviorRelay.createDefault(false)
  private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  private val refreshRelay: PublishRelay<kotlin.Unit> = PublishRelay.create()
  private val openExternalUrlRelay: PublishRelay<String> = PublishRelay.create()

  override val itemCountObservable: Observable<Int> =
      hadSuccessfulLoadRelay.distinctUntilChanged().map { hadSuccessfulLoad -> if (hadSuccessfulLoad) 1 else 0 }

  override val workingObservable: Observable<Boolean> = workingRelay.distinctUntilChanged()
  override val errorObservable: Observable<Optional<DataError>> =
      errorRelay.distinctUntilChanged()

  /**
   * startWithItem emits the initial URL on subscription, and each refresh() emits it again; for
   * every URL, working is reset to true and any error is cleared.
   */
  override val loadUrlObservable: Observable<String> = refreshRelay.startWithItem(kotlin.Unit)
      .map {
        getInitialUrlString()
      }
      .doOnNext {
        workingRelay.accept(true)
        errorRelay.accept(Optional.empty())
      }

  override val openExternalUrlObservable: Observable<String> = openExternalUrlRelay

  override val webViewClient: WebViewClient = object : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
      // A null from interceptRequest hands the request back to the default handling, so the web
      // view fetches the resource itself.
      return interceptRequest(request) ?: super.shouldInterceptRequest(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      // Every navigation the page starts is published for opening elsewhere, and returning true
      // keeps the web view from loading it.
      openExternalUrlRelay.accept(url)
      return true
    }
  }

  override val webViewListener: AdvancedWebView.Listener = object : AdvancedWebView.Listener {
    override fun onPageStarted(url: String, favicon: Bitmap?) {
      workingRelay.accept(true)
    }

    override fun onPageFinished(url: String) {
      // A finished page clears the error and marks a successful load, which moves the item count
      // to 1.
      workingRelay.accept(false)
      errorRelay.accept(Optional.empty())
      hadSuccessfulLoadRelay.accept(true)
    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
      // The web view's error code is wrapped as an HttpError; the relays then show that error,
      // stop working and drop the item count to 0.
      val error = HttpError(errorCode)
      Timber.e(error, "$PAGE_ERROR_CODE ($errorCode)")

      errorRelay.accept(error.toOptional())
      workingRelay.accept(false)
      hadSuccessfulLoadRelay.accept(false)
    }

    // Download and external page requests are accepted and ignored.
    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String
    ) {
    }

    override fun onExternalPageRequest(url: String) {
    }
  }

  /**
   * switchMap drops the previous session's query whenever the session changes and emits nothing
   * while there is no active session; each row change becomes a ConcreteLorbeTraPreview, or an
   * empty Optional when no request info results.
   */
  override val previewObservable: Observable<Optional<ContentPreview>> =
      sessionService.activeSessionObservable
          .switchMap { session ->
            return@switchMap session.unwrap()?.let { activeSession ->
              activeSession.database.lorbeTraQueries
                  .row(lorbeTraDescriptor.id)
                  .asObservable(backgroundScheduler)
                  .mapToOptionalAdapted<Row, LorbeTraPreviewRequestInfo>()
                  .map {
                    val requestInfo = it.unwrap()
                    val preview: ContentPreview? = requestInfo?.let { info ->
                      ConcreteLorbeTraPreview(
                          info.lorbeTra,
                          info.user
                      )
                    }
                    preview.toOptional()
                  }
            } ?: Observable.empty()
          }

  /**
   * The descriptor id is appended as an already encoded path segment after the fixed API base.
   */
  override val lorbeTraUrl: String
    get() = Uri.parse("https://app.vendor.example/api/v3/").buildUpon()
        .appendEncodedPath("planning_cycle_redirect/" + lorbeTraDescriptor.id)
        .build()
        .toString()

  /**
   * The subscription lasts until autoDispose ends it for this service.
   */
  override fun onStart() {
    sessionService.activeSessionObservable
        .subscribe { session ->
          val activeSession = session.unwrap()
          // Locked on this instance so saveValvoLia never sees the client and database fields
          // from different sessions.
          synchronized(this) {
            httpClient = activeSession?.api?.httpClient
            unsafeDatabase = activeSession?.database
          }
        }
        .autoDispose(this)
  }

  override fun onStop() {
    // Only the client is cleared, so interception falls back to default loading while saveValvoLia
    // can still use the database.
    httpClient = null
  }

  override fun refresh() {
    refreshRelay.accept(kotlin.Unit)
  }

  override fun saveValvoLia(valvoLiaJson: String): ValvoLiaDescriptor? {
    synchronized(this) {
      // Returns null when there is no session or when parsing or the insert throws; otherwise it
      // returns a descriptor for the parsed id.
      return try {
        val database: Database? = unsafeDatabase
        if (database != null) {
          val valvoLia = gson.fromJson(valvoLiaJson, ValvoLia::class.java)
          database.transaction {
            database.valvoLiaQueries.insert(valvoLia.valvoLiaRow)
          }
          ValvoLiaDescriptor(valvoLia.id)
        } else {
          null
        }
      } catch (e: Exception) {
        Timber.e(e, "failed to deserialise learning tag")
        null
      }
    }
  }

  override fun saveMedia(mediaJson: String): List<MediaShowItem>? {
    return try {
      val mediaList = gson.fromJson<List<Media>>(mediaJson, object : TypeToken<List<Media>>() {}.type)
      // An empty list gives null, 30 media give 30 Medium items, and 31 give 31 Descriptor items
      // that carry only the id and the token.
      when {
        mediaList.isEmpty() -> null
        mediaList.size <= plannedEventThresholdForStreaming -> mediaList.map { MediaShowItem.Medium(it) }
        else -> {
          mediaList.map {
            MediaShowItem.Descriptor(
                MediumDescriptor(it.id()),
                it.token()
            )
          }
        }
      }
    } catch (e: Exception) {
      Timber.e(e, "failed to deserialise media list for preview")
      null
    }
  }

  override fun resolveDocument(mediumJson: String): PlanningShowDocument? {
    return try {
      val medium = gson.fromJson(mediumJson, Media::class.java)
      // A medium without an originalUrl yields null.
      medium.originalUrl()?.let {
        PlanningShowDocument(
            documentUrl = it,
            contentType = medium.contentType(),
            fileName = medium.fileName()
        )
      }
    } catch (e: Exception) {
      Timber.e(e, "failed to deserialise document")
      null
    }
  }

  private fun interceptRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {

    val url = webResourceRequest.url
    // Copying to a local keeps a concurrent onStop from nulling the client between the check and
    // the call.
    val httpClient = httpClient

    // only trusted hosts without a request body are loaded through the session's client
    if (HttpUtils.trustHost(url) && !HttpMethod.requiresRequestBody(webResourceRequest.method)) {
      if (httpClient != null) {
        return try {

          val requestHeaders = webResourceRequest.requestHeaders

          val request = Request.Builder()
              .url(url.toString())
              .method(webResourceRequest.method, null)
              .headers((requestHeaders ?: emptyMap()).toHeaders())
              .build()

          // A blocking call; a network failure throws into the outer catch.
          val response = httpClient.newCall(request).execute()

          val contentType = response.header("Content-Type", "text/html")
          // For example, "text/html; charset=utf-8" splits at the first semicolon to "text/html",
          // and a missing header uses the "text/html" default.
          val mimeType = contentType!!.split(";".toRegex(), 2).toTypedArray()[0]
          // The charset comes from the Content-Type parameters and falls back to "UTF-8" when none
          // is given.
          val encoding: String? = response.body?.contentType()?.charset()?.name() ?: "UTF-8"
          var statusCode = response.code
          var message = response.message
          if (TextUtils.isEmpty(message)) {
            // WebResourceResponse requires a non-empty message
            message = when (statusCode) {
              500 -> "Internal Server Error"
              400 -> "Bad Request"
              401 -> "Unauthorized"
              503 -> "Service Unavailable"
              504 -> "Gateway Timeout"
              403 -> "Forbidden"
              502 -> "Bad Gateway"
              404 -> "Not Found"
              else -> "OK"
            }
          }

          // create the webResourceResponse
          try {
            // The body stream goes to the web view to read; the response is closed here only if
            // building the WebResourceResponse throws.
            WebResourceResponse(mimeType, encoding, statusCode, message, response.headers.toMap(), response.body?.byteStream())
          } catch (e: Exception) {
            response.close()
            throw e
          }

        } catch (e: Exception) {
          // If this is the request for the planning cycle page then set an error
          if (url.toString().contains(getInitialUrlString())) {
            errorRelay.accept(DataError.fromThrowable(e).toOptional())
          }

          // Null makes the caller fall back to the web view's own loading of the resource.
          null
        }
      }
    }

    // Rejected hosts, methods that need a body and a missing client all end here.
    return null
  }

  /**
   * The page loaded first and on every refresh; interceptRequest also compares failing URLs
   * against it.
   */
  private fun getInitialUrlString(): String =
      "https://app.vendor.example/api/v3/family/planning_cycles/" + lorbeTraDescriptor.id + ".html"
}
