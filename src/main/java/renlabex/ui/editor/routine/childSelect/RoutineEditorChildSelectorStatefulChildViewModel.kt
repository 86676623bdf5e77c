/*
 * Builds the routine editor's child picker from the service's child list and section data. Each
 * descriptor becomes a cell that shows its preview and, on tap, logs analytics and forwards the
 * descriptor to the inherited tap relay. Select-all taps go through a private relay whose single
 * subscription lives in a CompositeDisposable that onCleared releases.
 */
package renlabex.ui.editor.routine.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.select.children.CollectedGroupedSelectChildrenService
import renlabex.ui.userSelector.EditorChild
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.childSelector.ChildSelectorStatefulChildViewModelImpl
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff

/**
 * The service is wrapped in Observable.just, so the base class receives a stream that emits this
 * one service and completes.
 */
class RoutineEditorChildSelectorStatefulChildViewModel(
    context: Context,
    selectChildrenService: CollectedGroupedSelectChildrenService,
    cancelTappedClosure: () -> Unit,
    doneTappedClosure: () -> Unit,
    ) : ChildSelectorStatefulChildViewModelImpl(
    context = context,
    selectServiceObservable = Observable.just(selectChildrenService),
    cancelTappedClosure = cancelTappedClosure,
    doneTappedClosure = doneTappedClosure
) {

    /**
     * replayingShare lets every observer share one diff pipeline and hands late subscribers the
     * latest cell list at once; each cell's preview is shared and replayed the same way, then
     * delivered on the main thread.
     */
    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> =
        selectChildrenService.childrenObservable
            /*
             * Transforms an array of descriptors into an array of expanded cell view models, diffing
             *  the descriptor array for optimization purposes.
             */
            .scanDiff()
            .applyDiffToList<ChildDescriptor, UserSelectorCell> { descriptor ->
                EditorChild(
                    viewModel = RoutineEditorChildSelectorStandardCellViewModel(
                        context = context,
                        descriptor = descriptor,
                        previewObservable = selectChildrenService.childPreviewObservable(descriptor)
                            .replayingShare()
                            .observeOnMain(),
                        tapped = {
                            track(Action.RoutineEditorChildSelectorTappedChild)
                            childTappedRelay.accept(descriptor)
                        }
                    )
                )
            }
            .replayingShare()


    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun selectAll() {
        selectAllTappedRelay.accept(Unit)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this relay must
     * stay above the init block that subscribes to it.
     */
    private val selectAllTappedRelay: PublishRelay<Unit> = PublishRelay.create()

    init {
        // take(1) reads the current sections once per tap, so a tap applies a single selection
        // instead of re-running on every later section change.
        selectAllTappedRelay
            .flatMap { selectChildrenService.childrenSectionsObservable.take(1) }
            .subscribe { sections ->
                if (sections.size > 1) {
                    // With several sections, for example three, only the first one is set to
                    // selected.
                    track(Action.RoutineEditorChildSelectorTappedSelectAllPresent)
                    selectChildrenService.setAllInSection(sections.first(), true)
                } else {
                    // With zero or one section, every child is selected.
                    track(Action.ChildSelectorTappedSelectAll)
                    selectChildrenService.setAll(true)
                }
            }.disposedBy(disposable)
    }

    override fun onCleared() {
        // Ends the select-all subscription before the base class does its own cleanup.
        disposable.dispose()
        super.onCleared()
    }
}
