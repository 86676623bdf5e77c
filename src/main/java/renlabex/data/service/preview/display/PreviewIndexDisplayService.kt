/*
 * Declares a preview service exposing a display-title stream and an optional profile Uri stream,
 * which Factory builds for each NotesPreviewContext.
 */
package renlabex.data.service.preview.display

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.Service
import renlabex.data.service.preview.NotesPreviewContext

interface PreviewIndexDisplayService : Service {
  fun getDisplayTitleObservable(): Observable<String>
  fun getProfileUriObservable(): Observable<Optional<Uri>>


  interface Factory {
    fun get(context: NotesPreviewContext): PreviewIndexDisplayService
  }
}
