/*
 * Turns a stream of classroom-selection services into a cell list, a title, a centre popup menu
 * and tap handling for a classroom picker. Every derived stream switches to the newest service, so
 * cells and menu follow whichever service was emitted last. Cell and menu callbacks push taps into
 * two relays, and the init subscriptions pair each tap with the current service before calling
 * setSelected. Only those two tap subscriptions are held in the CompositeDisposable, which
 * onCleared disposes.
 */
package renlabex.ui.userSelector.classroomSelector

import android.content.Context

import androidx.lifecycle.LiveData

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.select.SelectClassroomService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.userSelector.EditorClassroom
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.UserSelectorTitleViewModel
import renlabex.ui.userSelector.UserSelectorViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class ClassroomSelectorViewModel(context: Context,
                                 selectServiceObservable: Observable<SelectClassroomService>,
                                 private val classroomTapped: (ClassroomDescriptor) -> Unit,
                                 private val dismissRequested: () -> Unit) : UserSelectorViewModel, StatefulChildViewModel {
    override val dataSource: LiveData<List<UserSelectorCell>>
    override val classroomDataSourceObservable: Observable<PopupMenuViewModel>
    override val titleViewModel: UserSelectorTitleViewModel
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Cell view models and the centre menu only push descriptors here; the subscriptions at the
     * end of init look up the service and apply the selection.
     */
    private val classroomTappedRelay = PublishRelay.create<ClassroomDescriptor>()
    private val centreTappedRelay = PublishRelay.create<CentreDescriptor>()

    private val disposable = CompositeDisposable()

    init {
        titleViewModel = ClassroomSelectorTitleViewModel(selectServiceObservable, context)

        // switchMap drops the previous service's classroom stream when a new service arrives, so
        // cells never mix two services. Each cell gets its own preview stream, shared with replay
        // so repeated subscribers reuse one upstream subscription and receive the last preview at
        // once.
        dataSource = selectServiceObservable
            .switchMap { service ->
                service.classroomsObservable
                    .applyDiffToList<ClassroomDescriptor, UserSelectorCell> { descriptor ->
                        val previews = service.classroomPreviewObservable(descriptor)
                            .replayingShare()
                            .observeOnMain()
                        EditorClassroom(
                            ChannelEditorClassroomSelectorStandardCellViewModel(
                                descriptor,
                                previews,
                                service
                            ) { classroomTappedRelay.accept(descriptor) })
                    }
            }
            .observeOnMain()
            .toLiveData()

        // Shared with replay so the menu stream and the centre tap handler reuse one mapping, and
        // the handler's take(1) gets the latest centre service as soon as one has been emitted.
        val centreService = selectServiceObservable
            .map { it.centreService }
            .replayingShare()

        classroomDataSourceObservable = centreService
            .switchMap { centreService ->
                centreService.centresObservable
                    .switchMap { data ->
                        val previews: List<Observable<CentrePreview>> = data.list.map { descriptor ->
                            centreService.centrePreviewObservable(descriptor)
                        }
                        // combineLatest emits only after every centre preview has emitted once, so
                        // one silent preview holds back the whole menu. An empty centre list gives
                        // an empty menu, since combineLatest of no sources emits nothing.
                        if (previews.isEmpty()) return@switchMap Observable.just(emptyList<CentrePreview>())
                        Observable.combineLatest(previews) { it.toList() as List<CentrePreview> }
                    }
            }
            .map<PopupMenuViewModel> { viewModels -> CentreSelectorPopupMenuViewModel(centres = viewModels, tapped = { centreTappedRelay.accept(it) }) }
            .observeOnMain()

        // take(1) pairs a tap with the current centre service only once; switchMap drops an
        // earlier tap that is still waiting when a newer tap arrives.
        centreTappedRelay
            .switchMap { descriptor -> centreService.take(1).map { it to descriptor } }
            .subscribe { (service, descriptor) -> service.setSelected(descriptor) }
            .disposedBy(disposable)

        // The selection is applied on the main thread before the owner's classroomTapped callback
        // runs, so the owner sees the service already updated.
        classroomTappedRelay
            .switchMap { descriptor -> selectServiceObservable.take(1).map { descriptor to it } }
            .observeOnMain()
            .subscribe { (descriptor, service) ->
                service.setSelected(descriptor, true)
                classroomTapped(descriptor)
            }
            .disposedBy(disposable)
    }

    override fun selectAll() {}

    override fun clearAll() {}

    override fun filter(text: String) {}

    /**
     * Only asks the owner to dismiss; no selection is changed.
     */
    override fun cancelTapped() {
        dismissRequested()
    }

    override fun doneTapped() {}

    override fun onCleared() {
        // Ends the tap subscriptions first; the list and menu streams are not held in this
        // container.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
