/*
 * Custom frame layout that wires a ChannelEditorUserSelectorCellViewModel to its child selector
 * and "more" button. The model sits in a BehaviorRelay, so the subscriptions made on attach pick
 * up the current model and any later replacement. binding is set in onFinishInflate, which has to
 * run before onAttachedToWindow reads it. Button clicks and the accessory streams each resolve to
 * the current model.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.ChannelEditorUserSelectorCellBinding
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class ChannelEditorUserSelectorCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the relay always has a value and the getter's !! holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ChannelEditorUserSelectorCellViewModel>>(Optional.empty())
    /**
     * Emits only present models, so subscribers wait until one is set.
     */
    private val viewModelObservable: Observable<ChannelEditorUserSelectorCellViewModel> = viewModelRelay.filterNull()
    /**
     * Reading this before onFinishInflate throws, because it is lateinit.
     */
    lateinit var binding: ChannelEditorUserSelectorCellBinding

    var viewModel: ChannelEditorUserSelectorCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ChannelEditorUserSelectorCellBinding.bind(this)
    }

    /**
     * Each subscription is bound to this view's lifecycle, and every attach creates a fresh set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
                .bindToLifecycle(this)
                .subscribe { viewModel -> binding.childSelector.viewModel = viewModel.userSelectorViewModel }

        // take(1) reads the model current at click time, and a click made before any model is set
        // waits for the first one.
        binding.childSelector.binding.button.clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.userSelectorTapped() }
        binding.moreButton.clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.accessoryTapped() }

        // switchMap means only the latest model's enabled flag drives the button.
        viewModelObservable.switchMap { it.isAccessoryButtonEnabledObservable() }
                .bindToLifecycle(this)
                .subscribe { binding.moreButton.isEnabled = it }
        // Each emitted menu is anchored to moreButton.
        viewModelObservable.switchMap { it.showAccessoryPopupMenuObservable }
                .bindToLifecycle(this)
                .subscribe { it.showPopupMenu(binding.moreButton) }
    }
}
