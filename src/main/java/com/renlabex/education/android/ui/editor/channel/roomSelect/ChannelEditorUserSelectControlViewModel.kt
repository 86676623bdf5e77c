/*
 * Turns a stream of editor services into the display name, avatar, view state and placeholder text
 * for a channel-selector control. Each service is switched to its channel preview, and that stream
 * is shared so the name and avatar mappings reuse one upstream subscription. The view state
 * combines the service's "changing channel" flag with whether the display name is absent. The text
 * is derived from the view state alone.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import io.reactivex.rxjava3.core.Observable

class ChannelEditorUserSelectControlViewModel(
        editorServiceObservable: Observable<ChannelPostsEditorService>,
        context: Context
) : ChildSelectorControlViewModel {
    override val displayNameObservable: Observable<Optional<out CharSequence>>
    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>>
    override val viewStateObservable: Observable<ViewState>
    override val textObservable: Observable<Optional<out CharSequence>>

    init {
        // switchMap drops the previous service's preview stream when a new editor service arrives,
        // and replayingShare hands the latest preview to each later subscriber.
        val detailPreviewObservable = editorServiceObservable.switchMap { it.detailService.channelPreviewObservable }
                .replayingShare()

        displayNameObservable = detailPreviewObservable
                .map<Optional<out CharSequence>> { it.displayName.toOptional() }
                .distinctUntilChanged()
                .observeOnMain()
        avatarUrlsObservable = detailPreviewObservable
                .map { listOf(it.medium?.imageUrl?.let<String, ImageSource> { url -> ImageUrl(url) } .toOptional()) }
                .distinctUntilChanged()
                .observeOnMain()

        // viewStateObservable emits nothing until this flag and the name stream have each emitted
        // once, because combineLatest waits for both.
        val isChangingObservable = editorServiceObservable.switchMap { it.settingsService.changingChannelObservable }
        val isEmptyWithChannelObservable = displayNameObservable.map { it.isNotPresent }.distinctUntilChanged()

        // Changing the channel disables the control; otherwise it is empty until a display name is known
        viewStateObservable = Observable
                .combineLatest(isChangingObservable, isEmptyWithChannelObservable) { isChanging, isEmptyWithChannel ->
                    when {
                        isChanging -> ViewState.Disabled
                        isEmptyWithChannel -> ViewState.Empty
                        else -> ViewState.Normal
                    }
                }
                .observeOnMain()
                .distinctUntilChanged()
                .replayingShare()

        // Shared so every subscriber sees the same text as the latest state.
        textObservable = viewStateObservable
                .map<Optional<out CharSequence>> {
                    // Only the Empty state gets the title string, so a state of Normal or Disabled
                    // maps to an empty Optional.
                    if (it == ViewState.Empty) {
                        Optional.of(context.getString(R.string.channel_editor_selected_recipients_title))
                    } else {
                        Optional.empty()
                    }
                }
                .replayingShare()
    }
}
