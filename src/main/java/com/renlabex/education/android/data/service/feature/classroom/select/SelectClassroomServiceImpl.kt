/*
 * Implements classroom selection on top of a diffed list service built in init, which loads
 * classroom rows keyed by guid and sorted by name. The selected classroom lives in a
 * BehaviorSubject seeded with the constructor's classroom, and setSelected updates both the list
 * service and that subject. On the first fetch, classrooms come from centres marked selected in
 * the parent's data store, looked up through CentreInformationService. Fetch, refresh, load-next
 * and the list stream are passed straight through to the list service.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class SelectClassroomServiceImpl(
    private val mode: SelectClassroomMode,
    initialClassroomDescriptor: ClassroomDescriptor?,
    centreInformationServiceFactory: CentreInformationService.Factory,
    sessionService: SessionService,
    override val centreService: SelectClassroomCentreFilterService,
    backgroundScheduler: Scheduler
) : SelectClassroomService {

    private val service: DiffService<ClassroomDescriptor, ClassroomRow>

    /**
     * Set in init to a BehaviorSubject, so new subscribers receive the current selection at once.
     */
    override lateinit var selectedClassroomObservable: Observable<Optional<ClassroomDescriptor>>

    override fun count(): Observable<Int> {
        // Each list emission is mapped to the number of entries in its diff result, so the count
        // follows every list change.
        return classroomsObservable.map { it.diffResult.result.count() }
    }

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        return service.singleResultObservable(descriptor)
                .map {
                    Optional(it.data.value.toPreview())
                }
                .notNull()
    }

    /**
     * Deselecting emits an empty Optional whatever was selected before; for example,
     * setSelected(a, false) while b is selected still clears the selection. The as? cast skips the
     * emission if the field no longer holds a BehaviorSubject.
     */
    override fun setSelected(descriptor: ClassroomDescriptor, selected: Boolean) {
        service.setSelected(descriptor, selected)
        @Suppress("UNCHECKED_CAST")
        (selectedClassroomObservable as? BehaviorSubject<Optional<ClassroomDescriptor>>)
                ?.onNext(Optional(descriptor.takeIf { selected }))
    }

    override fun fetchObservable(): Observable<Any> {
        return service.fetchObservable
    }

    /**
     * This is the same metadata key that settings writes for the starting classroom and fetch
     * reads on parent entries.
     */
    override val maintains: List<String> = listOf("selected")

    override fun refreshObservable(): Observable<Any> {
        return service.refreshObservable
    }

    override fun loadNextObservable(): Observable<Any> {
        return service.loadNextObservable
    }

    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
        get() {
            return service.resultObservable
        }

    init {
        val _selectedClassroomObservable = BehaviorSubject.createDefault(Optional(initialClassroomDescriptor))

        selectedClassroomObservable = _selectedClassroomObservable

        val child = ServiceFactory(
            name = "selectClassroom",
            serviceType = Services.ClassroomService.toClassroomServiceType(),
            sessionService = sessionService,
            dataLoader = ServiceDataLoader.classroom(),
            keyModel = ClassroomRow::class.java,
            uniqueIdentifier = ClassroomDescriptor::guid,
            sorter = ListItemSorter.inListOrderBy("name"),
            settings = ServiceSettingsBuilder {
                // Gives the starting classroom's row the same selected flag that this service
                // maintains.
                if (initialClassroomDescriptor != null) {
                    val meta = mapOf("selected" to true)
                    set(initialClassroomDescriptor.guid, get(initialClassroomDescriptor.guid).copy(extraMetaData = meta))
                }
            },
            fetch = {
                if (isFirstFetch) {
                    // Only on the first fetch, parent entries marked selected and having no parent
                    // of their own are read as centre ids. The classroom lists from all these
                    // centres are joined into one and empty lists are dropped, so centres with 2
                    // and 0 classrooms give one list of 2 rows. If nothing matches, a single empty
                    // list is emitted; if there is no parent data store, the stream is empty.
                    parent?.dataStore?.allAsList?.toObservable()?.flatMap {
                        Observable.fromIterable(it)
                                .filter {
                                    it.metaValue("selected") == true && it.parent == null
                                }
                                .flatMap {
                                    // firstOrError takes the first centre information emission and
                                    // fails the stream if none arrives.
                                    centreInformationServiceFactory.using(sessionService)
                                            .informationObservable(CentreDescriptor(it.uniqueId!!))
                                            .firstOrError()
                                            .flatMapObservable {
                                                // Each classroom's position in its centre's list is
                                                // passed to toRow, and a centre without classrooms
                                                // yields an empty list.
                                                Observable.just(
                                                        it.classrooms?.results?.mapIndexed { index, classroom ->
                                                            classroom.toRow(index).also {
                                                                // Every fetched row gets the same fixed parentId.
                                                                it.parentId = "anyParent"
                                                            }
                                                        } ?: listOf()
                                                )
                                            }
                                }
                                .filter { it.isNotEmpty() }
                                .toList()
                                .map { it.flatten() }
                                .toMaybe()
                                .toObservable()
                    } ?: Observable.empty()
                } else {
                    // Later fetches emit no rows.
                    Observable.empty<List<ClassroomRow>>()
                }
            }
        )

        // Wraps the configured factory; all the list streams above read from this service.
        service = ScopedDiffService(child)
    }
}
