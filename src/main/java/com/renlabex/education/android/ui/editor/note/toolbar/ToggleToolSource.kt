package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

/**
 * The keyboard hint and the tool relay are only subscribed when the media tool is pending, so
 * nothing is watched for the other cases.
 */
internal class ToggleToolSource(
    private val softIMEShownHintObservable: Observable<Boolean>,
    private val viewModel: NoteEditorToolbarViewModelImpl
) : Function<Optional<EditorToolbarToggleTool>, ObservableSource<Optional<EditorToolbarToggleTool>>> {
  /**
   * Each toggle is mapped to at most one emission; an empty pending tool completes without
   * emitting, so downstream sees nothing for it.
   */
  override fun apply(
      pendingTool: Optional<EditorToolbarToggleTool>
  ): ObservableSource<Optional<EditorToolbarToggleTool>> = when (pendingTool.unwrap()) {
    // No tool selected:
    null -> Observable.empty()
    // Text tool selected:
    EditorToolbarToggleTool.Text -> Observable.just(pendingTool)
    // Media tool selected:
    EditorToolbarToggleTool.Media -> Observable.merge(
        // Drops the pending tool if the keyboard has not hidden within the delay:
        Observable.just(false).delay(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
        // Passes the pending tool on once the keyboard has hidden, unless another tool was
        // toggled in the meantime:
        Observable.combineLatest(
                softIMEShownHintObservable.filter(IsNotTrue).map(AlwaysTrue),
                viewModel.toggledToolRelay.map(AlwaysFalse).skip(1).startWith(Observable.just(true)),
                BothTrue
            )
    )
        .take(1)
        .map(PendingToolIfTrue(pendingTool))
  }
}
