/*
 * Extends the standard cell so that it dims itself while its classroom selector view model reports
 * being disabled. Setting the cell view model passes it both to the base cell and to a replayable
 * relay. Once attached, the cell follows the current model's enabled stream and reapplies its
 * opacity on each change.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.StandardCell
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class ClassroomSelectorStandardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StandardCell(context, attrs, defStyleAttr) {

    private val cellViewModelRelay: BehaviorRelay<Optional<ClassroomSelectorStandardCellViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val cellViewModelObservable: Observable<ClassroomSelectorStandardCellViewModel> = cellViewModelRelay.filterNull()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // An enabled model gives full opacity and a disabled one gives 0.4, while switchMap stops
        // listening to a model once it is replaced.
        cellViewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                this.alpha = if (enabled) 1.0f else 0.4f
            }
    }

    var cellViewModel: ClassroomSelectorStandardCellViewModel?
        get() = cellViewModelRelay.value!!.unwrap()
        set(classroomSelectorCellViewModel) {
            // The base cell receives the same object, so it drives the shared standard cell
            // content from this model.
            super.viewModel = classroomSelectorCellViewModel
            cellViewModelRelay.accept(classroomSelectorCellViewModel.toOptional())
        }
}
