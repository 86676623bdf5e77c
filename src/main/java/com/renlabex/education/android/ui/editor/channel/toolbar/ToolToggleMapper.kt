package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

/**
 * For the media tool, waits on the main thread for the soft IME hint to report false
 * before 300ms pass and before the user clicks the tool again; only then is the
 * pending tool propagated via the viewModel's toggledTool observable, otherwise it is dropped.
 */
internal class ToolToggleMapper(
    private val softIMEShownHintObservable: Observable<Boolean>,
    private val viewModel: ChannelEditorToolbarViewModelImpl
) :
    Function<Optional<EditorToolbarToggleTool>, ObservableSource<out Optional<EditorToolbarToggleTool>>> {

    /**
     * An empty optional yields an empty stream, so nothing is propagated for it.
     */
    override fun apply(optional: Optional<EditorToolbarToggleTool>): ObservableSource<out Optional<EditorToolbarToggleTool>> {
        return when (optional.unwrap()) {
            null -> Observable.empty()
            // Whichever source emits first wins, because of take(1): the 300ms timeout gives
            // false, and the combined branch gives true only after a false hint and before a
            // second tap.
            EditorToolbarToggleTool.Media -> Observable.merge(
                // give up the hint wait after 300ms
                Observable.just(false).delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
                // keep trying to wait for the hint signal, or a second tap
                Observable.combineLatest(
                    // the hint itself
                    softIMEShownHintObservable.filter(IsFalse).map(AlwaysTrue),
                    // starts as true; a second tap, skipping the first, emits false
                    viewModel.toggledToolRelay
                        .map(AlwaysFalse)
                        .skip(1)
                        .startWith(Observable.just(true)),
                    BothTrue
                )
            ).take(1).map(PendingToolIfShown(optional))
            // The when covers null and every tool handled here with no default branch, so a new
            // tool value must be added here too.
            EditorToolbarToggleTool.Text -> {
                // text is immediate
                Observable.just(optional)
            }
        }
    }
}
