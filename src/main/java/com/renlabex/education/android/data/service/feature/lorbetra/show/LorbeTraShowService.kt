/*
 * Declares what a caller gets from a service bound to one LorbeTraDescriptor: a preview stream, a
 * URL and streams of URLs that drive a web view, the hooks to attach to that view, and calls that
 * turn JSON strings into typed results. Instances are built through the nested Factory.
 */
package com.renlabex.education.android.data.service.feature.lorbetra.show

import android.webkit.WebViewClient
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.preview.ContentPreview
import im.delight.android.webview.AdvancedWebView
import io.reactivex.rxjava3.core.Observable

interface LorbeTraShowService : FeatureScopedServiceType, WorkService, CountableService {
    /**
     * Takes the descriptor as its only argument, so every other dependency has to come from the
     * implementation's provider.
     */
    interface Factory {
        fun create(lorbeTraDescriptor: LorbeTraDescriptor): LorbeTraShowService
    }

    val previewObservable: Observable<Optional<ContentPreview>>
    val lorbeTraUrl: String

    val loadUrlObservable: Observable<String>
    val openExternalUrlObservable: Observable<String>

    val webViewClient: WebViewClient
    val webViewListener: AdvancedWebView.Listener

    fun saveValvoLia(valvoLiaJson: String): ValvoLiaDescriptor
    fun resolveDocument(mediumJson: String): PlanningShowDocument
    fun saveMedia(mediaJson: String): List<MediaShowItem>
}
