/*
 * Provides the routine editor's child selector state, turning the service's children stream into a
 * list of tappable cells and turning select-all taps into selection changes. The children stream
 * goes through scanDiff and applyDiffToList, which build an EditorChild cell for each descriptor.
 * Each cell logs an analytics action and forwards its descriptor to childTappedRelay. Select-all
 * taps go through a relay that is subscribed in init, and onCleared disposes that subscription.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.select.children.CollectedGroupedSelectChildrenService
import com.renlabex.education.android.ui.userSelector.EditorChild
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStatefulChildViewModelImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RoutineEditorChildSelectorStatefulChildViewModel(
    context: Context,
    selectChildrenService: CollectedGroupedSelectChildrenService,
    cancelTappedClosure: () -> Unit,
    doneTappedClosure: () -> Unit
) : ChildSelectorStatefulChildViewModelImpl(
    context,
    Observable.just(selectChildrenService),
    cancelTappedClosure,
    doneTappedClosure
) {

    /**
     * The preview stream gets replayingShare so all of a cell's observers share one upstream
     * subscription, and late observers get the last preview; the outer replayingShare does the
     * same for the whole cell list.
     */
    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> =
        selectChildrenService.childrenObservable
            .scanDiff()
            .applyDiffToList { descriptor ->
                EditorChild(
                    RoutineEditorChildSelectorStandardCellViewModel(
                        context,
                        descriptor,
                        selectChildrenService.childPreviewObservable(descriptor)
                            .replayingShare()
                            .observeOnMain(),
                        onClick = {
                            track(Action.RoutineEditorChildSelectorTappedChild)
                            childTappedRelay.accept(descriptor)
                        }
                    )
                )
            }
            .replayingShare()

    /**
     * Select-all taps travel through this relay so that each tap reads the sections at the moment
     * of the tap.
     */
    private val selectAllTappedRelay = PublishRelay.create<Unit>()
    private val disposable = CompositeDisposable()

    init {
        // take(1) ends each inner stream after one emission, so one tap causes exactly one
        // selection change even when the sections update later.
        selectAllTappedRelay
            .flatMap { selectChildrenService.childrenSectionsObservable.take(1) }
            .subscribe { sections ->
                // With several sections only the first one is selected
                if (sections.size > 1) {
                    // Example: with two sections only sections.first() is selected, while with one
                    // or zero sections setAll selects every child.
                    track(Action.RoutineEditorChildSelectorTappedSelectAllPresent)
                    selectChildrenService.setAllInSection(sections.first(), selected = true)
                } else {
                    track(Action.ChildSelectorTappedSelectAll)
                    selectChildrenService.setAll(selected = true)
                }
            }
            .disposedBy(disposable)
    }

    /**
     * The selection itself happens in the init subscription.
     */
    override fun selectAll() {
        selectAllTappedRelay.accept(Unit)
    }

    /**
     * The select-all subscription is disposed before the superclass runs its own cleanup.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
