/*
 * A standard cell that also fades itself while its classroom selector view model reports it
 * disabled. Setting cellViewModel passes the same object to the base cell's viewModel and pushes
 * it into a behavior relay, so attachment replays the latest one.
 */
package renlabex.ui.userSelector.classroomSelector

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.functions.Consumer
import renlabex.ui.cell.StandardCell
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import java.util.Optional

class ClassroomSelectorStandardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StandardCell(context, attrs, defStyleAttr) {

    private val cellViewModelRelay = BehaviorRelay.createDefault(Optional.empty<ClassroomSelectorStandardCellViewModel>())
    private val cellViewModelObservable = cellViewModelRelay.filterNull()

    var cellViewModel: ClassroomSelectorStandardCellViewModel?
        get() = cellViewModelRelay.value!!.unwrap()
        set(value) {
            viewModel = value
            cellViewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Opacity is full when enabled and 0.4 when disabled; the subscription ends on detach and
        // restarts on the next attach.
        cellViewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe(Consumer { enabled ->
                alpha = if (enabled) 1f else 0.4f
            })
    }
}
