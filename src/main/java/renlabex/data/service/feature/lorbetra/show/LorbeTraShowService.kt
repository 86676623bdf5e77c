/*
 * Contract for a service bound to one LorbeTraDescriptor that drives a web view. It exposes the
 * page URL and streams of previews, URLs to load and URLs to open outside the app, plus the client
 * and listener to attach to the view. Three methods take JSON strings and return nullable results,
 * and Factory is how callers obtain an instance.
 */
package renlabex.data.service.feature.lorbetra.show

import android.webkit.WebViewClient
import im.delight.android.webview.AdvancedWebView
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.preview.ContentPreview

interface LorbeTraShowService : FeatureScopedServiceType, WorkService, CountableService {
    val lorbeTraUrl: String
    val previewObservable: Observable<Optional<ContentPreview>>
    val loadUrlObservable: Observable<String>
    val openExternalUrlObservable: Observable<String>
    val webViewClient: WebViewClient
    val webViewListener: AdvancedWebView.Listener

    fun resolveDocument(
        mediumJson: String,
    ): PlanningShowDocument?

    fun saveValvoLia(
        valvoLiaJson: String
    ): ValvoLiaDescriptor?

    fun saveMedia(
        mediaJson: String
    ): List<MediaShowItem>?

    fun interface Factory {
        // Each service is tied to the descriptor passed here; LorbeTraShowModule supplies the
        // implementation.
        fun create(
            lorbeTraDescriptor: LorbeTraDescriptor
        ): LorbeTraShowService
    }
}
