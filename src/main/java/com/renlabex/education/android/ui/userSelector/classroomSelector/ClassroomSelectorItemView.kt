/*
 * Shows a classroom selector item's title in a frame layout. The view model arrives through a
 * replayable relay, so it may be set before or after the view attaches. Inflation binds the
 * layout, attachment subscribes to the current model's title stream, and reassigning the model
 * switches that subscription to the new title.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.ItemViewClassroomSelectorBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

/**
 * [ClassroomSelectorItemViewModel] backed view which can be bound to an [ArrayAdapter].
 */
class ClassroomSelectorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ItemViewClassroomSelectorBinding

    /**
     * The relay starts with an empty Optional, and the getter's non-null assertion relies on that
     * default always being present.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ClassroomSelectorItemViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<ClassroomSelectorItemViewModel> = viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemViewClassroomSelectorBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous model's title stream when a new model arrives, and the
        // subscription lasts until the view's lifecycle ends; binding must already be set by
        // onFinishInflate.
        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.name, 0)
    }

    var viewModel: ClassroomSelectorItemViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) = viewModelRelay.accept(viewModel.toOptional())
}
