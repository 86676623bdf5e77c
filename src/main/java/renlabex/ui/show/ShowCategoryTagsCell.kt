/*
 * Displays a row of category tag views for one show cell, driven by a view model that can be
 * replaced at any time. Setting viewModel pushes into a behavior relay, and while the view is
 * attached it follows the current model's stream of tag lists. Each emitted list toggles the
 * container, resizes its children through ScrapHeap, then hands each tag view model to the child
 * at the same index. binding is assigned in onFinishInflate, so the view must come from layout
 * inflation before it is attached.
 */
package renlabex.ui.show

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.isVisible

import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import java.util.LinkedList
import java.util.Optional

import renlabex.R
import renlabex.databinding.ShowCategoryTagsViewCellBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.category.CategoryTagView
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class ShowCategoryTagsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional so the relay always holds a value and the viewModel getter can
     * read it before anything has been set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ShowCategoryTagsCellViewModel>>(Optional.empty())
    /**
     * distinctUntilChanged uses equals, and the view model does not override it, so setting the
     * same instance again does not restart the tag subscription.
     */
    private val viewModelObservable = viewModelRelay.filterNull().distinctUntilChanged()
    /**
     * Holds spare tag views that ScrapHeap can reuse when the list grows or shrinks, instead of
     * inflating new ones.
     */
    private val categoryTagScrapHeap = LinkedList<CategoryTagView>()

    /**
     * The getter's non-null assertion holds because the relay has a default value; unwrap turns an
     * empty Optional back into null.
     */
    var viewModel: ShowCategoryTagsCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    lateinit var binding: ShowCategoryTagsViewCellBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ShowCategoryTagsViewCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous model's tag stream as soon as a new model arrives, so late
        // emissions from an old model never overwrite the current tags.
        viewModelObservable
            .switchMap { it.categoryTagViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Hides the whole container for an empty list rather than leaving blank space.
                binding.categoryContainer.isVisible = it.isNotEmpty()

                // Runs before the loop below, which needs at least it.size children in the
                // container.
                ScrapHeap.prepareForCount(it.size, binding.categoryContainer, categoryTagScrapHeap, R.layout.category_tag)

                // The cast throws if the child at index i is not a CategoryTagView, so the
                // container must hold only tag views.
                it.forEachIndexed { i, viewModel ->
                    (binding.categoryContainer.getChildAt(i) as CategoryTagView).viewModel = viewModel
                }
            }
    }
}
