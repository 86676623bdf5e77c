/*
 * Renders one channel editor tag by passing its view model to two child views: the category tag
 * and the remove accessory. The view model is kept in a behavior relay, which holds the latest
 * value. While the view is attached, each new value is handed to the children. The bindings exist
 * only after inflation finishes, which happens before the view is attached.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.ChannelEditorTagViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

class ChannelEditorTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ChannelEditorTagViewBinding

    private val viewModelRelay: BehaviorRelay<Optional<ChannelEditorTagViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<ChannelEditorTagViewModel> =
        viewModelRelay.filterNull()

    /**
     * The getter's `!!` cannot fail because the relay starts with a value. The setter only pushes
     * into the relay, so a value assigned while detached is delivered on the next attach.
     */
    var viewModel: ChannelEditorTagViewModel
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This must run before the subscription in onAttachedToWindow, whose callback uses the
        // binding.
        binding = ChannelEditorTagViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made on each attach, and bindToLifecycle ties it to this view's
        // lifecycle.
        viewModelObservable.bindToLifecycle(this).subscribe {
            binding.categoryTag.root.viewModel = it
            binding.removeAccessory.root.viewModel = it.removeAccessoryViewModel
        }
    }

}
