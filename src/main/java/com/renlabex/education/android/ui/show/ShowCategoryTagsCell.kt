/*
 * Shows a view model's category tags as CategoryTagView children of one container, hiding the
 * container when the list is empty. The view model is held in a BehaviorRelay, and the
 * subscription starts in onAttachedToWindow, after onFinishInflate has created the binding. Each
 * tag list updates the container's children, reusing views through a scrap heap kept for the
 * cell's life.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.isGone

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.ShowCategoryTagsViewCellBinding
import com.renlabex.education.android.ui.category.CategoryTagView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import java.util.LinkedList

class ShowCategoryTagsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ShowCategoryTagsViewCellBinding

    /**
     * Starting with an empty Optional lets the getter's value!! always find a value, and lets a
     * null model be stored.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ShowCategoryTagsCellViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull().distinctUntilChanged()

    var viewModel: ShowCategoryTagsCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) = viewModelRelay.accept(viewModel.toOptional())

    private val categoryTagScrapHeap: LinkedList<CategoryTagView> = LinkedList()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ShowCategoryTagsViewCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap follows only the newest view model's tags; bindToLifecycle ties the
        // subscription to this view's lifecycle.
        viewModelObservable
            .switchMap { it.categoryTagViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { categoryTagViewModels ->
                binding.categoryContainer.isGone = categoryTagViewModels.isEmpty()
                // Called before the loop, which casts child index to CategoryTagView for every
                // model, so this call is relied on to leave enough such children.
                ViewUtils.prepareForScrappableCount(
                    categoryTagViewModels.size,
                    binding.categoryContainer as ViewGroup,
                    categoryTagScrapHeap,
                    R.layout.category_tag
                )
                categoryTagViewModels.forEachIndexed { index: Int, categoryTagViewModel ->
                    (binding.categoryContainer.getChildAt(index) as CategoryTagView).viewModel = categoryTagViewModel
                }
            }
    }
}
