/*
 * Routine-type pill that maps the service's preview stream to an optional image URL on the main
 * thread, and passes its own descriptor to the callback when tapped.
 */
package renlabex.ui.dashboard.create

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.routinetypes.RoutineTypesService
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class SimpleCreateDialogRoutineViewModel(
    private val routineTypeDescriptor: RoutineTypeDescriptor,
    routineTypesService: RoutineTypesService,
    private val tapped: (RoutineTypeDescriptor) -> Unit
) : CreateDialogRoutineViewModel {

    // Prefer the stroke image, falling back to the detail image
    override val imageObservable: Observable<Optional<ImageUrl>> =
        routineTypesService.routineTypePreviewObservable(routineTypeDescriptor)
            .observeOnMain()
            .map { preview ->
                val medium = preview.strokeMedium ?: preview.detailMedium
                // Emits an empty Optional, not null, when neither medium exists or its URL is
                // null.
                medium?.imageUrl?.let(::ImageUrl).toOptional()
            }
            .distinctUntilChanged()

    /**
     * Passes the captured descriptor so that one shared callback can tell pills apart.
     */
    override fun tapped() {
        tapped(routineTypeDescriptor)
    }
}
