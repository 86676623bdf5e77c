/*
 * Backs a child-picking screen: it turns a stream of selection services into a list of cells, a
 * classroom popup menu and a title, and it sends user taps back to a service. Each action method
 * pushes a value into a PublishRelay. A subscription in init then pairs that value with the first
 * service a fresh subscription to the service stream yields, and calls it. All of these
 * subscriptions live in one CompositeDisposable, which onCleared releases. The public tap methods
 * log an analytics Action before they emit.
 */
package renlabex.ui.userSelector.childSelector

import android.content.Context
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.select.children.GroupedSelectChildrenService
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreviewModifiers
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.userSelector.SectionHeader
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.UserSelectorTitleViewModel
import renlabex.ui.userSelector.UserSelectorViewModel
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorPopupMenuViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

open class ChildSelectorStatefulChildViewModelImpl(context: Context,
                                                   selectServiceObservable: Observable<out SelectChildrenService<out EditorChildPreview>>,
                                                   private val cancelTappedClosure: () -> Unit,
                                                   private val doneTappedClosure: () -> Unit)
    : UserSelectorViewModel, ChildSelectorStatefulChildViewModel, StatefulChildViewModel {

    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> = Observable.empty()

    override lateinit var titleViewModel: UserSelectorTitleViewModel

    override lateinit var dataSource: LiveData<List<UserSelectorCell>>

    override lateinit var classroomDataSourceObservable: Observable<PopupMenuViewModel>

    override var onClearedObserver: (() -> Unit)? = null

    override fun actionAfterSetSelected() {}

    val childTappedRelay: PublishRelay<ChildDescriptor> = PublishRelay.create()
    private val classroomTappedRelay: PublishRelay<ClassroomDescriptor> = PublishRelay.create()
    private val setFilterRelay: PublishRelay<String> = PublishRelay.create()
    private val setAllChildrenSelectedRelay: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Protected so subclasses can push a commit (true) or cancel (false) through the same path
     * that doneTapped and cancelTapped use.
     */
    protected val commitChangesRelay: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * Holds every relay subscription made in init, so that one dispose call in onCleared stops
     * them all.
     */
    private val disposable = CompositeDisposable()


    init {
        titleViewModel = ChildSelectorTitleViewModel(selectServiceObservable, context)

        // Grouped services show their cells under a header per section.
        dataSource = selectServiceObservable
                .switchMap { service ->
                    if (service is GroupedSelectChildrenService) {
                        // Rebuilds the list whenever either the cells or the sections change, and
                        // only after both have emitted at least once.
                        Observable.combineLatest(userSelectorCellsObservable, service.childrenSectionsObservable) { cells: List<UserSelectorCell>, sections: List<EditorChildrenSectionPreview> ->
                            when {
                                // With no cells nothing is shown, even if sections exist; with
                                // cells but no sections the flat list passes through unchanged.
                                cells.isEmpty() -> emptyList<UserSelectorCell>()
                                sections.isEmpty() -> cells
                                else -> sections.flatMap { preview ->
                                    val header = SectionHeader(SimpleSectionHeaderViewModel(preview.displayTitle,
                                            Observable.just(preview.displayTitle.toOptional())))
                                    // Cells are matched to a section by comparing diffId with the
                                    // child descriptor, and they keep the section's order. A child
                                    // that has no cell is skipped.
                                    val sectionCells = preview.children.mapNotNull { descriptor ->
                                        cells.firstOrNull { it.diffId == descriptor }
                                    }
                                    // For example, sections A=[c1,c2] and B=[c3], with cells only
                                    // for c1 and c2, give [header A, c1, c2]; B drops out
                                    // entirely, header included.
                                    if (sectionCells.isEmpty()) {
                                        return@flatMap emptyList<UserSelectorCell>()
                                    }
                                    buildList<UserSelectorCell> {
                                        // A blank title still keeps the section's cells but adds
                                        // no header row above them.
                                        if (preview.displayTitle.isNotBlank()) add(header)
                                        addAll(sectionCells)
                                    }
                                }
                            }
                        }
                    } else {
                        userSelectorCellsObservable
                    }
                }
                .observeOnMain().toLiveData()

        // replayingShare shares one upstream subscription and replays the last classroom service
        // to later subscribers, so the take(1) in the classroom-tap handler gets it at once.
        val classroomServiceObservable = selectServiceObservable
                .map { it.classroomService }
                .replayingShare()


        val popupMenuObservable = classroomServiceObservable
                .switchMap { service ->
                    service.classroomsObservable
                            .switchMap { descriptors ->
                                val previews = descriptors.map { service.classroomPreviewObservable(it) }
                                // Waits until every classroom preview has emitted, then re-emits
                                // the whole list whenever any one changes.
                                Observable.combineLatest(previews) {
                                    it.toList() as List<ClassroomPreview>
                                }
                            }
                }
                .map {
                    // Each menu item tap is fed into classroomTappedRelay, which closes the loop
                    // back to setActive below.
                    ClassroomSelectorPopupMenuViewModel(it, classroomTappedRelay::accept) as PopupMenuViewModel
                }
                .observeOnMain()

        classroomDataSourceObservable = popupMenuObservable

        // switchMap drops a pending lookup if another classroom is tapped first.
        classroomTappedRelay.switchMap { descriptor ->
            classroomServiceObservable.take(1).map { Pair(it, descriptor) } }
                .subscribe { (service, descriptor) ->
                    service.setActive(descriptor)
                }
                .disposedBy(disposable)

        // A tap toggles selection: it reads the child's current isSelected value once, through
        // take(1), and writes the opposite. A newer tap cancels a lookup that has not finished.
        childTappedRelay.switchMap { descriptor ->
            selectServiceObservable.switchMap { service ->
                service.childPreviewObservable(descriptor).switchMap { preview ->
                    (preview as EditorChildPreviewModifiers).isSelectedObservable()
                }.map { selected -> Triple(service, descriptor, selected) }
            }.take(1)
        }.subscribe { (service, descriptor, isSelected) ->
            service.setSelected(descriptor, !isSelected)
            // Runs after every toggle; a no-op here and open for subclasses to override.
            actionAfterSetSelected()
        }.disposedBy(disposable)

        setFilterRelay.switchMap { filter ->
            selectServiceObservable.take(1).map { Pair(it, filter) }
        }.subscribe { (service, filter) ->
            service.setFilter(filter)
        }.disposedBy(disposable)

        // Hops to the main thread before committing or resetting, so the done and cancel closures
        // run there.
        commitChangesRelay.switchMap { option ->
            selectServiceObservable.take(1).map { Pair(it, option) }
        }.observeOnMain().subscribe { (service, commit) ->
            if (commit) {
                service.commitChanges()
                doneTappedClosure()
            } else {
                service.resetChanges()
                cancelTappedClosure()
            }
        }.disposedBy(disposable)

        // true selects every child and false clears every child, through a single setAll call on
        // the service.
        setAllChildrenSelectedRelay.switchMap { selectAll ->
            selectServiceObservable.take(1).map { Pair(it, selectAll) }
        }.subscribe { (service, selectAll) ->
            service.setAll(selectAll)
        }.disposedBy(disposable)
    }

    override fun filter(text: String) {
        setFilterRelay.accept(text)
    }

    override fun cancelTapped() {
        track(Action.ChildSelectorTappedCancel)
        commitChangesRelay.accept(false)
    }

    override fun doneTapped() {
        track(Action.ChildSelectorTappedDone)
        commitChangesRelay.accept(true)
    }

    override fun clearAll() {
        track(Action.ChildSelectorTappedClearAll)
        setAllChildrenSelectedRelay.accept(false)
    }

    override fun selectAll() {
        track(Action.ChildSelectorTappedSelectAll)
        setAllChildrenSelectedRelay.accept(true)
    }

    /**
     * Disposes the relay subscriptions before the interface's own cleanup runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

}
