/*
 * Maps a note's save status stream into the banner's title, view state, colour style and action
 * label. The banner shows progress while saving, an error with an action when saving fails, and no
 * title once saved or completed. Each output is derived on its own from the same status stream. A
 * tap on the action is forwarded to the supplied callback.
 */
package com.renlabex.education.android.ui.preview.variant.note

import android.content.Context
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.NotePreviewSaveContext
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import com.renlabex.education.android.ui.preview.BannerAlignment
import com.renlabex.education.android.ui.preview.BannerStyle
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import io.reactivex.rxjava3.core.Observable

class NoteBannerViewModel(
    statusObservable: Observable<NotePreviewStatus>,
    override val context: Context,
    override val alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
    private val tapped: () -> Unit,
) : PreviewBannerViewModel, ContextProvidingViewModel {

    override val titleObservable: Observable<Optional<out CharSequence>> =
        statusObservable.map {
            // Saved and Completed give a null title. Saving and Error pick their text by save
            // context, and any context other than Save or Media falls back to the plain save text.
            when (it) {
                is NotePreviewStatus.Saved,
                is NotePreviewStatus.Completed -> null
                is NotePreviewStatus.Saving -> when (it.context) {
                    NotePreviewSaveContext.Save -> getString(R.string.banner_saving_note)
                    NotePreviewSaveContext.Media -> getString(R.string.banner_saving_note_media)
                    else -> getString(R.string.banner_saving_note)
                }
                is NotePreviewStatus.Error -> when (it.context) {
                    NotePreviewSaveContext.Save -> getString(R.string.banner_error_save)
                    NotePreviewSaveContext.Media -> getString(R.string.banner_error_media)
                    else -> getString(R.string.banner_error_save)
                }
            }.toOptional()
        }


    /**
     * Saved and Completed both map to Normal, so a Saved status followed by Completed emits Normal
     * only once.
     */
    override val viewStateObservable: Observable<ViewState> = statusObservable.map {
        when (it) {
            is NotePreviewStatus.Saved,
            is NotePreviewStatus.Completed -> ViewState.Normal
            is NotePreviewStatus.Saving -> ViewState.Loading
            is NotePreviewStatus.Error -> ViewState.Error
        }
    }.distinctUntilChanged()

    /**
     * Saving and Saved share Grey, so a move from Saving to Saved emits no new style; only
     * Completed turns the banner green.
     */
    override val styleObservable: Observable<BannerStyle> = statusObservable.map {
        when (it) {
            is NotePreviewStatus.Saved -> BannerStyle.Grey
            is NotePreviewStatus.Completed -> BannerStyle.Green
            is NotePreviewStatus.Saving -> BannerStyle.Grey
            is NotePreviewStatus.Error -> BannerStyle.Red
        }
    }.distinctUntilChanged()

    /**
     * Only an Error status gets an action label; every other status yields null wrapped by
     * toOptional.
     */
    override val accessoryTitleObservable: Observable<Optional<out CharSequence>> =
        statusObservable.map {
            when (it) {
                is NotePreviewStatus.Saved -> null
                is NotePreviewStatus.Completed -> null
                is NotePreviewStatus.Saving -> null
                is NotePreviewStatus.Error -> getString(R.string.banner_error_action_title)
            }.toOptional()
        }.distinctUntilChanged()

    /**
     * Forwards the accessory tap to the callback given at construction.
     */
    override fun accessoryTapped() {
        tapped()
    }
}
