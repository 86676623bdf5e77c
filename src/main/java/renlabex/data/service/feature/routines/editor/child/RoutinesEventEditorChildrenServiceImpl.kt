/*
 * Derives every children stream of a routine event editor from the information service's
 * childrenObservable, and ties the selection service's running state to this service. Each stream
 * is a separate mapping of that one source, so they all update together whenever the children
 * collection emits.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.service.select.children.CollectedGroupedSelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.filterNull

class RoutinesEventEditorChildrenServiceImpl(
    private val informationService: RoutinesEventEditorInformationService,
    override val selectService: CollectedGroupedSelectChildrenService,
) : FeatureScopedService(), RoutinesEventEditorChildrenService {

    override val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>> =
        informationService.childrenObservable.scanDiffDescriptors()

    /**
     * The count is recomputed on every emission, so it is emitted again even when it has not
     * changed.
     */
    override val selectedChildrenCountObservable: Observable<Int> =
        informationService.childrenObservable.map { it.count() }

    /**
     * A child qualifies when adminFamilyIds is null or empty; with previews holding null, [] and
     * [7], the first two children are kept.
     */
    override val childrenWithoutFamilyAdminObservable: Observable<List<ChildDescriptor>> =
        informationService.childrenObservable.map {
            it.previews().mapNotNull { preview ->
                if (preview.adminFamilyIds.isNullOrEmpty()) {
                    preview.childDescriptor
                } else {
                    null
                }
            }
        }

    /**
     * The selection service runs only between this call and onStop.
     */
    override fun onStart() {
        selectService.start()
    }

    override fun onStop() {
        selectService.stop()
    }

    /**
     * Each emission looks up the descriptor in the children map, and emissions where the child is
     * absent are filtered out rather than passed on.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> =
        informationService.childrenObservable
            .map { it.map[descriptor].toOptional() }
            .filterNull()
}
