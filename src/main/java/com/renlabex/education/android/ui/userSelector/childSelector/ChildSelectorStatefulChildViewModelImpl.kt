/*
 * Drives a child-picker screen from a stream of selection services. Each user action (tap, filter,
 * select all, clear, cancel, done) is pushed into a relay. Subscriptions set up in init pair the
 * action with the service's current value through take(1) and then call that service. The cell
 * list is rebuilt whenever the service stream emits and is exposed as LiveData on the main thread.
 * Classroom previews become a popup menu whose taps loop back through a relay to change the active
 * classroom. Every subscription shares one CompositeDisposable, which is released in onCleared.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import android.content.Context
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.select.children.GroupedSelectChildrenService
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.ui.userSelector.SectionHeader
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.UserSelectorTitleViewModel
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorPopupMenuViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class ChildSelectorStatefulChildViewModelImpl(
    context: Context,
    selectServiceObservable: Observable<out SelectChildrenService<out EditorChildPreview>>,
    private val cancelTappedClosure: () -> Unit,
    private val doneTappedClosure: () -> Unit,
) : UserSelectorViewModel, ChildSelectorStatefulChildViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null
    /**
     * Public rather than private, so code outside this class can inject child taps that go through
     * the same toggle logic as cell taps.
     */
    val childTappedRelay = PublishRelay.create<ChildDescriptor>()
    private val classroomTappedRelay = PublishRelay.create<ClassroomDescriptor>()
    private val setFilterRelay = PublishRelay.create<String>()
    private val setAllChildrenSelectedRelay = PublishRelay.create<Boolean>()
    /**
     * Protected, so subclasses can trigger commit or reset; true means commit and then done, false
     * means reset and then cancel.
     */
    protected val commitChangesRelay = PublishRelay.create<Boolean>()

    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> = Observable.empty()

    override val titleViewModel: UserSelectorTitleViewModel = ChildSelectorTitleViewModel(selectServiceObservable, context)
    private val disposable = CompositeDisposable()

    override val dataSource: LiveData<List<UserSelectorCell>> = selectServiceObservable
        .switchMap {
            // Only grouped services get section headers; any other service passes the cell list
            // through unchanged.
            if (it is GroupedSelectChildrenService) {
                // Groups the cells under a header for each section
                Observable.combineLatest(
                    userSelectorCellsObservable,
                    it.childrenSectionsObservable
                ) { cells: List<UserSelectorCell>, sections ->
                    when {
                        // No cells means no headers either, so an empty result is returned even
                        // when sections exist.
                        cells.isEmpty() -> emptyList()
                        sections.isEmpty() -> cells
                        else -> {
                            val result = mutableListOf<UserSelectorCell>()

                            for (section in sections) {
                                val header = SectionHeader(
                                    SimpleSectionHeaderViewModel(
                                        title = section.displayTitle,
                                        nameObservable = Observable.just(section.displayTitle.toOptional())
                                    )
                                )

                                // Cells follow the section's own child order, and cells whose
                                // diffId is in no section are dropped. For example, sections A(c1,
                                // c3) and B(c2) with cells c1 and c2 give [header A, c1, header B,
                                // c2]. A child listed in two sections appears twice.
                                val childCells = section.children.mapNotNull { childId ->
                                    cells.find { it.diffId == childId }
                                }

                                // A section with no matching cells is skipped entirely, so it
                                // shows no empty header.
                                if (childCells.isEmpty()) {
                                    continue
                                }

                                // Blank-titled sections still contribute their cells, just without
                                // a header.
                                if (section.displayTitle.isNotBlank()) {
                                    result.add(header)
                                }

                                result.addAll(childCells)
                            }

                            result
                        }
                    }
                }
            } else {
                userSelectorCellsObservable
            }
        }
        .observeOnMain()
        .toLiveData()

    /**
     * replayingShare keeps one upstream subscription and replays the latest classroom service, so
     * take(1) on a classroom tap gets the current service immediately.
     */
    private val classroomServiceObservable =
        selectServiceObservable.map { it.classroomService }.replayingShare()
    override val classroomDataSourceObservable: Observable<PopupMenuViewModel> =
        classroomServiceObservable.switchMap { classroomService ->
            classroomService.classroomsObservable.switchMap { classrooms ->
                Observable.combineLatest(classrooms.map { classroom ->
                    classroomService.classroomPreviewObservable(classroom)
                }) { it.toList() as List<ClassroomPreview> }
            }
        }.map { classrooms ->
            ClassroomSelectorPopupMenuViewModel(classrooms) { classroom ->
                classroomTappedRelay.accept(
                    classroom
                )
            } as PopupMenuViewModel
        }.observeOnMain()

    init {
        // switchMap means a newer classroom tap abandons a previous one that has not yet resolved
        // its service.
        classroomTappedRelay.switchMap { classroom ->
            classroomServiceObservable.take(1).map {
                Pair(it, classroom)
            }
        }.subscribe {
            it.first.setActive(it.second)
        }.disposedBy(disposable)

        // Reads the child's current selected state once, through take(1), so a tap is a single
        // toggle rather than a subscription that reacts to its own change.
        childTappedRelay.switchMap { child ->
            selectServiceObservable.switchMap {
                it.childPreviewObservable(child)
                    .switchMap { childPreview -> childPreview.isSelectedObservable() }
                    .map { isSelected ->
                        Triple(it, child, isSelected)
                    }
            }.take(1)
        }.subscribe {
            // Writes the opposite of the state just read: a selected child becomes unselected, and
            // an unselected one becomes selected.
            it.first.setSelected(it.second, !it.third)
            // Runs only after the service has been updated, so an override sees the new selection.
            actionAfterSetSelected()
        }.disposedBy(disposable)

        setFilterRelay.switchMap { filter ->
            selectServiceObservable.take(1).map {
                Pair(it, filter)
            }
        }.subscribe {
            it.first.setFilter(filter = it.second)
        }.disposedBy(disposable)

        // Like the filter and select-all relays, this uses the service that is current when the
        // event arrives, not one captured earlier.
        commitChangesRelay.switchMap { doCommit ->
            selectServiceObservable.take(1).map {
                Pair(it, doCommit)
            }
        }.observeOnMain().subscribe {
            // The service is committed or reset before the closure runs, so whoever handles done
            // or cancel sees the final state.
            if (it.second) {
                it.first.commitChanges()
                doneTappedClosure.invoke()
            } else {
                it.first.resetChanges()
                cancelTappedClosure.invoke()
            }
        }.disposedBy(disposable)

        setAllChildrenSelectedRelay.switchMap { selected ->
            selectServiceObservable.take(1).map {
                Pair(
                    it,
                    selected
                )
            }
        }.subscribe {
            it.first.setAll(isSelected = it.second)
        }.disposedBy(disposable)
    }

    override fun filter(text: String) {
        setFilterRelay.accept(text)
    }

    /**
     * No-op by default; subclasses can override it to react after each child toggle.
     */
    override fun actionAfterSetSelected() {}

    override fun cancelTapped() {
        track(Action.ChildSelectorTappedCancel)
        commitChangesRelay.accept(false)
    }

    override fun doneTapped() {
        track(Action.ChildSelectorTappedDone)
        commitChangesRelay.accept(true)
    }

    /**
     * Pushes false to setAll through the relay, deselecting every child in the current service.
     */
    override fun clearAll() {
        track(Action.ChildSelectorTappedClearAll)
        setAllChildrenSelectedRelay.accept(false)
    }

    override fun selectAll() {
        track(Action.ChildSelectorTappedSelectAll)
        setAllChildrenSelectedRelay.accept(true)
    }

    /**
     * Disposes the subscriptions before delegating to the interface's onCleared, so no relay event
     * reaches a service after clearing begins.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
