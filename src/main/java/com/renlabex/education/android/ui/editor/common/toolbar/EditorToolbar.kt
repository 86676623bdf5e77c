/*
 * Shows a start group and an end group of editor toolbar items, driven by a view model held in a
 * relay. Once inflation has set the binding, each attach subscribes to the current view model's
 * item lists. It then lays out each group from the items' layout ids and gives each item view its
 * own view model.
 */
package com.renlabex.education.android.ui.editor.common.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.view.prepareForScrappableCountDimensions
import com.renlabex.education.android.databinding.EditorToolbarBinding
import com.renlabex.education.android.ui.editor.common.toolbar.item.EditorToolbarItem
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList

@SuppressLint("CheckResult")
open class EditorToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private lateinit var binding: EditorToolbarBinding

    /**
     * Starts with an empty value, so the getter's non-null assertion never fails, and null is
     * stored as empty.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<EditorToolbarViewModel>())

    var viewModel: EditorToolbarViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    /**
     * Skips empty values, so assigning null emits nothing here.
     */
    protected val viewModelObservable: Observable<EditorToolbarViewModel> = viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This must run before attach reads the binding, and it only runs when the view is
        // inflated from XML.
        binding = EditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            val startItems = actionItemContainer.startItems
            val endItems = actionItemContainer.endItems
            // switchMap drops the old view model's items when a new one is set, but a null
            // assignment is filtered out, so the last items stream keeps running until detach ends
            // the subscription.
            viewModelObservable.switchMap { it.itemsObservable }
                    .bindToLifecycle(this@EditorToolbar)
                    .subscribe {
                        val (startViewModels, endViewModels) = it
                        // Each group keeps its own scrap heap, and the loops below read children
                        // at the same index as their view-model list.
                        startItems.prepareForScrappableCountDimensions(startViewModels.map { it.layoutResId }, startMetaInfoScrapHeap)
                        endItems.prepareForScrappableCountDimensions(endViewModels.map { it.layoutResId }, endMetaInfoScrapHeap)
                        startViewModels.forEachIndexed { index, viewModel ->
                            val child = startItems.getChildAt(index)
                            // Children that are not toolbar items are left without a view model.
                            if (child is EditorToolbarItem) {
                                child.viewModel = viewModel.viewModel
                            }
                        }
                        endViewModels.forEachIndexed { index, viewModel ->
                            val child = endItems.getChildAt(index)
                            if (child is EditorToolbarItem) {
                                child.viewModel = viewModel.viewModel
                            }
                        }
                    }
        }
    }

    private val startMetaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = hashMapOf()
    private val endMetaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = hashMapOf()

}
