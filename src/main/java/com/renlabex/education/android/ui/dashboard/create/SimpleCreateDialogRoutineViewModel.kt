/*
 * Turns one routine type into a create-dialog tile. The tile's image comes from the routine types
 * service's preview stream. A tap hands the same descriptor back to the caller's callback.
 */
package com.renlabex.education.android.ui.dashboard.create

import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.routinetypes.RoutineTypesService
import io.reactivex.rxjava3.core.Observable

internal class SimpleCreateDialogRoutineViewModel(private val routineTypeDescriptor: RoutineTypeDescriptor,
                                                  routineTypesService: RoutineTypesService,
                                                  private val tapped: (RoutineTypeDescriptor) -> Unit) :
                CreateDialogRoutineViewModel {

  /**
   * Rebuilt from each preview the service emits. When neither medium has an image URL, the result
   * is an empty Optional. distinctUntilChanged drops a new emission that is equal to the previous
   * one, so the view does not reload an unchanged image.
   */
  override val imageObservable: Observable<Optional<ImageUrl>> =
    observeOnMain(routineTypesService.routineTypePreviewObservable(routineTypeDescriptor)).map { routineTypePreview ->
      // Prefer the stroke medium, fall back to the detail medium.
      (routineTypePreview.strokeMedium ?: routineTypePreview.detailMedium)?.imageUrl?.let {
        ImageUrl(it)
      }.toOptional()
    }.distinctUntilChanged()

  /**
   * Passes the descriptor given at construction, so the caller knows which routine type was
   * chosen.
   */
  override fun tapped() {
    tapped.invoke(routineTypeDescriptor)
  }
}
