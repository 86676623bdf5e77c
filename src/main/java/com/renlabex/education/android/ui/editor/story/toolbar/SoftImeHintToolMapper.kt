package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

/**
 * The text tool is passed on directly. The media tool is only passed on once the soft keyboard
 * reports itself hidden; if another tool toggle happened in between, or nothing arrives within
 * 300 milliseconds, an empty tool is emitted instead.
 */
internal class SoftImeHintToolMapper(
    private val softIMEShownHintObservable: Observable<Boolean>,
    private val viewModel: StoryEditorToolbarViewModelImpl,
) : Function<Optional<EditorToolbarToggleTool>, ObservableSource<out Optional<EditorToolbarToggleTool>>> {
    override fun apply(
        optional: Optional<EditorToolbarToggleTool>
    ): ObservableSource<out Optional<EditorToolbarToggleTool>> =
        when (optional.unwrap()) {
            EditorToolbarToggleTool.Text -> Observable.just(optional)
            // Media waits for the first of two signals; take(1) ends the race with whichever comes
            // first.
            EditorToolbarToggleTool.Media -> {
                // The delayed false is the 300 millisecond timeout and always loses to an earlier
                // keyboard-hidden signal.
                Observable
                    .merge(
                        Observable.just(false).delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
                        Observable.combineLatest(
                            softIMEShownHintObservable.filter(IsFalsePredicate).map(ConstantTrueMapper),
                            viewModel.toggledToolRelay.map(ConstantFalseMapper).skip(1L).startWith(Observable.just(true)),
                            BooleanAndCombiner,
                        ),
                    )
                    .take(1L)
                    .map(PendingToolSelector(optional))
            }
            // An empty Optional completes without emitting, so no tool is forwarded.
            null -> Observable.empty<Optional<EditorToolbarToggleTool>>()
        }
}
