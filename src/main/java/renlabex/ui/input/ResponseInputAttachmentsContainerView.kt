/*
 * Shows a response input's attachments as a horizontal list. The view model sits in a relay seeded
 * with an empty Optional. On attach to the window, the view follows the latest view model's
 * attachment list. It wraps each item as a cell and submits the list to a diffing adapter, with
 * the subscription bound to the view's lifecycle.
 */
package renlabex.ui.input

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.ui.cell.CommonAdapter
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class ResponseInputAttachmentsContainerView : RecyclerView {

    /**
     * The empty seed keeps the relay value non-null, which the getter's !! relies on.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ResponseInputAttachmentsViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ResponseInputAttachmentsViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            // Assigning null stores an empty Optional rather than a null.
            viewModelRelay.accept(value.toOptional())
        }

    private val adapter: CommonAdapter<ResponseInputAttachmentsCell>

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle:Int): super(context, attrs, defStyle) {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = CommonAdapter(ResponseInputAttachmentsCell::class.java, null)
        super.setAdapter(adapter)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the earlier view model's list stream when a new one is set, so only the
        // latest list reaches the adapter.
        viewModelObservable
            .switchMap { it.attachmentViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { attachmentViewModels ->
                val cells: List<ResponseInputAttachmentsCell> = attachmentViewModels.map { ResponseInputAttachmentsCell.Attachment(it) }
                adapter.submitDiffable(cells)
            }
    }
}
