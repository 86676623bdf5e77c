/*
 * Renders a collection view model as a set of toggle child views. The model sits in a relay that
 * replays its latest value, so a model set before the view is attached is still picked up. On
 * attach, the view follows the current model's element stream. An empty list hides the container;
 * otherwise one child is readied per element, with a scrap heap passed along for reuse, and
 * element i is bound to child i.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.isVisible
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.RoutineEditorToggleContainerBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList

internal class RoutineEditorToggleContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: RoutineEditorToggleContainerBinding

    /**
     * Starts empty, so the getter returns null until a model is assigned.
     */
    private val viewModelRelay: BehaviorRelay<Optional<RoutinesEditorToggleCollectionViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    internal val viewModelObservable: Observable<RoutinesEditorToggleCollectionViewModel> =
        viewModelRelay.filterNull()

    /**
     * Lives as long as the view, so it carries over between emissions and reattachments.
     */
    private val viewScrapHeap: LinkedList<RoutineEditorToggleView> = LinkedList()

    var viewModel: RoutinesEditorToggleCollectionViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This must run before attach, because onAttachedToWindow reads binding and lateinit
        // throws if it was never set.
        binding = RoutineEditorToggleContainerBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's element stream whenever a new model arrives, so
        // stale lists never reach the loop below.
        val viewModelElementsObservable: Observable<List<RoutineEditorToggleViewModel>> = viewModelObservable.switchMap {
            it.viewModelsObservable
        }

        viewModelElementsObservable.bindToLifecycle(this).subscribe { viewModelElements ->
            val hasElements = viewModelElements.isNotEmpty()

            if (hasElements) {
                binding.container.isVisible = true

                ViewUtils.prepareForScrappableCount(
                    viewModelElements.count(),
                    binding.container,
                    viewScrapHeap,
                    R.layout.routine_editor_toggle_input
                )

                // Relies on the container holding at least as many RoutineEditorToggleView
                // children as elements after the helper call. For three elements, children 0, 1
                // and 2 receive elements 0, 1 and 2.
                viewModelElements.forEachIndexed { index, routineEditorToggleViewModel ->
                    val toggleInputContainerView = binding.container.getChildAt(index) as RoutineEditorToggleView
                    toggleInputContainerView.viewModel = routineEditorToggleViewModel
                }
                binding.container.requestLayout()
            } else {
                binding.container.isVisible = false
            }
        }
    }
}
