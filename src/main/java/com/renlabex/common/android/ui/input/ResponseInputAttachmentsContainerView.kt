/*
 * A horizontal RecyclerView that shows the attachments of whichever view model is assigned to it.
 * Setting viewModel pushes the model into a BehaviorRelay. While the view is attached, it follows
 * the latest model's attachment list and submits it to the adapter as diffable cells.
 */
package com.renlabex.common.android.ui.input

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class ResponseInputAttachmentsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Starts with an empty Optional, so the getter returns null before the first assignment;
     * value!! never sees null because the relay has a default.
     */
    private val viewModelRelay =
        BehaviorRelay.createDefault<Optional<ResponseInputAttachmentsViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ResponseInputAttachmentsViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Declared after the init block, so the layout manager is set before the adapter is installed
     * through super.setAdapter.
     */
    private val adapter = CommonAdapter(ResponseInputAttachmentsCell::class.java, null).also {
        super.setAdapter(it)
    }

    /**
     * Subscribes again on each attach; bindToLifecycle disposes the subscription when the view is
     * detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's list stream whenever a new model is assigned.
        val attachmentsObservable = viewModelObservable
            .switchMap { it.attachmentViewModelsObservable }

        attachmentsObservable
            .bindToLifecycle(this)
            .subscribe { attachmentViewModels ->
                adapter.submitDiffable(
                    attachmentViewModels.map { viewModel ->
                        ResponseInputAttachmentsCell.Attachment(viewModel)
                    }
                )
            }

    }

}
