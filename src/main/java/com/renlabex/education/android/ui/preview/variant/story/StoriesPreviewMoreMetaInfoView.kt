/*
 * Shows an image button for a story preview's options that opens a popup menu when clicked. A
 * StoriesPreviewOptionsViewModel, set directly or through the untyped erasedViewModel, goes into a
 * BehaviorRelay. On each attach the view subscribes for its enabled state, its visibility and its
 * menu, and bindToLifecycle ties those subscriptions to the view.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.PreviewMoreInfoItemBinding
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StoriesPreviewMoreMetaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), MetaInfoViewModel.ErasedReceiver {

    lateinit var binding: PreviewMoreInfoItemBinding

    /**
     * Starting with an empty Optional means the relay always holds a value, so the value!! in the
     * getter below cannot fail before a view model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StoriesPreviewOptionsViewModel>>(Optional.empty())
    private val viewModelObservable: Observable<StoriesPreviewOptionsViewModel> = viewModelRelay.filterNull()

    override var erasedViewModel: Any?
    get() = viewModel
    set(value) {viewModel  = value as StoriesPreviewOptionsViewModel?}

    var viewModel: StoriesPreviewOptionsViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PreviewMoreInfoItemBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the old view model's stream when a new one is set, so only the latest
        // model drives isEnabled.
        viewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe {
                isEnabled = it
            }

        viewModelObservable.switchMap { it.isVisibleObservable }
            .bindToLifecycle(this)
            .subscribe {
                // INVISIBLE rather than GONE keeps the button's space in the layout while it is
                // hidden.
                visibility = if (it) View.VISIBLE else View.INVISIBLE
            }

        // Each click takes the first menu from the current view model, then completes. If a new
        // click arrives before that menu does, it replaces the pending one. If the menu stream
        // never emits, nothing opens.
        clicks().switchMap {
            viewModelObservable.switchMap { it.fastCreateMenuViewModelObservable}.take(1)
        }.bindToLifecycle(this)
            .subscribe {
                it.showPopupMenu(this)
            }
    }
}
