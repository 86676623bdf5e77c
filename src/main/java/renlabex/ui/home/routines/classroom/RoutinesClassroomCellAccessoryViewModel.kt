/*
 * Describes the end accessory of a classroom row: an icon stream and a count stream. The host
 * inflates the given layout, then calls prepareView so that view subscribes to this model.
 */
package renlabex.ui.home.routines.classroom

import android.view.View
import androidx.annotation.LayoutRes
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.StandardAccessoryViewModel

class RoutinesClassroomCellAccessoryViewModel(val iconObservable: Observable<Optional<ImageSource>>, val countObservable: Observable<Int>) : StandardAccessoryViewModel {
    @LayoutRes
    override fun layoutResourceId(): Int = R.layout.routines_classroom_cell_accessory_view

    /**
     * The inflated layout's root must be a RoutinesClassroomCellAccessoryView, or the cast throws.
     */
    override fun prepareView(view: View) {
        (view as RoutinesClassroomCellAccessoryView).viewModel = this
    }
}
