/*
 * Builds the recipient selector's state from whichever editor service is current. The channel
 * preview is shared and replayed, so the name and avatar streams use one upstream subscription.
 * The view state combines the service's channel-changing flag with whether a name exists, and the
 * text is derived from that state.
 */
package renlabex.ui.editor.channel.roomSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class ChannelEditorUserSelectControlViewModel(editorServiceObservable: Observable<ChannelPostsEditorService>, context: Context) : ChildSelectorControlViewModel {
    private val previewObservable = editorServiceObservable
        .switchMap { it.detailService.channelPreviewObservable }

    private val sharedPreview = previewObservable.replayingShare()

    override val displayNameObservable: Observable<Optional<out CharSequence>> = sharedPreview
        .map<Optional<out CharSequence>> { it.displayName.toOptional() }
        .distinctUntilChanged()
        .observeOnMain()

    override val avatarUrlsObservable: Observable<List<Optional<ImageSource>>> = sharedPreview
        .map<List<Optional<ImageSource>>> { listOf((it.medium?.imageUrl?.let(::ImageUrl) as ImageSource?).toOptional()) }
        .distinctUntilChanged()
        .observeOnMain()

    override val viewStateObservable: Observable<ViewState> = Observable
        .combineLatest(
            editorServiceObservable.switchMap { it.settingsService.changingChannelObservable },
            displayNameObservable.map { it.isNotPresent() }.distinctUntilChanged()
        ) { changingChannel, emptyDisplayName ->
            when {
                // Disabled takes precedence: while the channel is changing, a missing name still
                // gives Disabled, not Empty.
                changingChannel -> ViewState.Disabled
                emptyDisplayName -> ViewState.Empty
                else -> ViewState.Normal
            }
        }
        .observeOnMain()
        .distinctUntilChanged()
        .replayingShare()

    override val textObservable: Observable<Optional<out CharSequence>> = viewStateObservable
        .map<Optional<out CharSequence>> { viewState ->
            when (viewState) {
                // Only the Empty state gets the recipients title as text; Disabled and Normal emit
                // an empty Optional.
                ViewState.Empty -> Optional.of(context.getString(R.string.channel_editor_selected_recipients_title))
                else -> Optional.empty()
            }
        }
        .replayingShare()
}
