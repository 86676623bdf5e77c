/*
 * Declares a service that exposes a preview's display title and optional profile image URI as
 * observables, plus a factory that returns such a service for a NotesPreviewContext.
 */
package com.renlabex.education.android.data.service.preview.display

import android.net.Uri

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.NotesPreviewContext

import io.reactivex.rxjava3.core.Observable

interface PreviewIndexDisplayService : Service {
    val displayTitleObservable: Observable<String>
    val profileUriObservable: Observable<Optional<Uri>>

    interface Factory {
        operator fun get(context: NotesPreviewContext): PreviewIndexDisplayService
    }
}
