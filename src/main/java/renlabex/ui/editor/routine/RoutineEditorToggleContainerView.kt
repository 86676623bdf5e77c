/*
 * Shows a collection of toggle view models as toggle child views inside the inflated container.
 * Setting viewModel pushes into a relay, and once attached the view follows the current
 * collection's list stream, hiding the container when a list is empty or sizing and rebinding the
 * children by index. Inflation must finish before attach, since the subscription reads binding.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import renlabex.R
import renlabex.databinding.RoutineEditorToggleContainerBinding
import renlabex.ui.ScrapHeap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Binds a list of view models to toggle views in the children of a [LinearLayout]
 */
class RoutineEditorToggleContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Wrapping in Optional lets a null view model be stored in the relay, which starts out empty.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutinesEditorToggleCollectionViewModel>>(Optional.empty())
    internal val viewModelObservable: Observable<RoutinesEditorToggleCollectionViewModel> = viewModelRelay.filterNull()

    var viewModel: RoutinesEditorToggleCollectionViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Kept across emissions and handed to ScrapHeap.prepareForCount each time the child count is
     * adjusted.
     */
    private val viewScrapHeap = LinkedList<RoutineEditorToggleView>()
    lateinit var binding: RoutineEditorToggleContainerBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = RoutineEditorToggleContainerBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old collection's list stream whenever a new view model is set.
        viewModelObservable
            .switchMap { it.viewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
            if (viewModels.isEmpty()) {
                binding.container.visibility = View.GONE
                // Children are left in place here, only hidden, until a non-empty list arrives.
                return@subscribe
            } else {
                binding.container.visibility = View.VISIBLE
            }

            ScrapHeap.prepareForCount(viewModels.size, binding.container, viewScrapHeap, R.layout.routine_editor_toggle_input)

            // The cast relies on prepareForCount leaving toggle views at each index; with three
            // view models, children 0 to 2 are rebound.
            viewModels.forEachIndexed { index, viewModel ->
                (binding.container.getChildAt(index) as RoutineEditorToggleView).viewModel = viewModel
            }

            binding.container.requestLayout()
        }
    }
}
