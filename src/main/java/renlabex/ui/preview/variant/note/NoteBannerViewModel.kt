/*
 * Maps a stream of note save statuses onto the title, view state, style and accessory title that a
 * preview banner shows, each derived by its own map over statusObservable. Saved and Completed
 * both show no title and a Normal state, but Saved is grey and Completed is green. Only Error
 * offers an accessory action, and tapping it calls the supplied tapped callback.
 */
package renlabex.ui.preview.variant.note

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.preview.NotePreviewSaveContext
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.preview.BannerAlignment
import renlabex.ui.preview.BannerStyle
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.utility.extension.toOptional

class NoteBannerViewModel(
   statusObservable: Observable<NotePreviewStatus>,
   override val context: Context,
   override val alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
   private val tapped: () -> Unit
) : PreviewBannerViewModel, ContextProvidingViewModel {

   /**
    * An Unknown save context falls back to the same strings as Save; for example, Error with Media
    * yields banner_error_media. Unlike the other streams this one has no distinctUntilChanged, so
    * every status emits a title.
    */
   override val titleObservable: Observable<Optional<out CharSequence>> = statusObservable
      .map {
         val title = when (it) {
            is NotePreviewStatus.Saved,
            is NotePreviewStatus.Completed -> null
            is NotePreviewStatus.Saving -> when (it.context) {
               NotePreviewSaveContext.Save -> getString(R.string.banner_saving_note)
               NotePreviewSaveContext.Media -> getString(R.string.banner_saving_note_media)
               NotePreviewSaveContext.Unknown -> getString(R.string.banner_saving_note)
            }
            is NotePreviewStatus.Error -> when (it.context) {
               NotePreviewSaveContext.Save -> getString(R.string.banner_error_save)
               NotePreviewSaveContext.Media -> getString(R.string.banner_error_media)
               NotePreviewSaveContext.Unknown -> getString(R.string.banner_error_save)
            }
         }
         title.toOptional()
      }

   /**
    * Saved and Completed both map to Normal, so switching between them emits nothing here.
    */
   override val viewStateObservable: Observable<ViewState> = statusObservable
      .map {
         when (it) {
            is NotePreviewStatus.Saved,
            is NotePreviewStatus.Completed -> ViewState.Normal
            is NotePreviewStatus.Saving -> ViewState.Loading
            is NotePreviewStatus.Error -> ViewState.Error
         }
      }
      .distinctUntilChanged()

   /**
    * Saving has the same grey style as Saved, so a change from Saved to Saving emits no new style.
    */
   override val styleObservable: Observable<BannerStyle> = statusObservable
      .map {
         when (it) {
            is NotePreviewStatus.Saved -> BannerStyle.Grey
            is NotePreviewStatus.Completed -> BannerStyle.Green
            is NotePreviewStatus.Saving -> BannerStyle.Grey
            is NotePreviewStatus.Error -> BannerStyle.Red
         }
      }
      .distinctUntilChanged()

   /**
    * The explicit type argument on map keeps the result typed as Optional<out CharSequence>. For
    * example, Error emits banner_error_action_title, while every other status maps null through
    * toOptional.
    */
   override val accessoryTitleObservable: Observable<Optional<out CharSequence>> = statusObservable
      .map<Optional<out CharSequence>> {
         val title = if (it is NotePreviewStatus.Error) {
            getString(R.string.banner_error_action_title)
         } else {
            null
         }
         title.toOptional()
      }
      .distinctUntilChanged()

   override fun accessoryTapped() = tapped.invoke()
}
