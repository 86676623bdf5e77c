/*
 * Binds one classroom row in the routines list to its view model and reports taps back to it. The
 * row holds its model through the base cell's viewModel, and cellViewModel is a typed view of that
 * same slot. Each time the view is attached, a new tap subscription starts, and it ends with the
 * view's lifecycle, so reattaching never stacks listeners.
 */
package renlabex.ui.home.routines.classroom

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import renlabex.databinding.RoutinesClassroomCellBinding
import renlabex.ui.cell.StandardCell

class RoutinesClassroomCell @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : StandardCell(context, attrs, defStyleAttr) {
    /**
     * Reads back null when the base slot holds some other kind of model; writing here replaces the
     * base model.
     */
    var cellViewModel: RoutinesClassroomCellViewModel?
        get() = viewModel as? RoutinesClassroomCellViewModel
        set(value) { viewModel = value }

    override fun onFinishInflate() {
        super.onFinishInflate()
        cellBinding = RoutinesClassroomCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Forward taps to the current view model, ignoring rapid repeats
        binding.root.clicks()
            .switchMap { viewModelObservable.take(1) }
            .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }

    private var cellBinding: RoutinesClassroomCellBinding? = null
}
