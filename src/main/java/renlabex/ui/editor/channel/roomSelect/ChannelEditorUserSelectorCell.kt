/*
 * Custom view that connects a recipient selector cell to its view model. Assigning viewModel
 * pushes it into a relay, and the subscriptions made on attach read from that relay, so
 * reassignment rebinds the child selector, the more button's enabled state and its popup menu.
 * Taps are forwarded to the view model, and all subscriptions are tied to the view's lifecycle and
 * made again on each attach.
 */
package renlabex.ui.editor.channel.roomSelect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.ChannelEditorUserSelectorCellBinding
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ChannelEditorUserSelectorCell @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    AppCompatFrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: ChannelEditorUserSelectorCellBinding

    /**
     * Starts holding an empty Optional, so the relay always has a value and the getter's non-null
     * assertion holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ChannelEditorUserSelectorCellViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ChannelEditorUserSelectorCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // binding is set only here, so the subscriptions in onAttachedToWindow depend on inflation
        // having finished first.
        binding = ChannelEditorUserSelectorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                binding.childSelector.viewModel = viewModel.userSelectorViewModel
            }

        binding.childSelector.binding.button.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.userSelectorTapped() }

        binding.moreButton.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.accessoryTapped() }

        viewModelObservable
            .switchMap { it.isAccessoryButtonEnabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.moreButton.isEnabled = it }

        viewModelObservable
            .switchMap { it.showAccessoryPopupMenuObservable }
            .bindToLifecycle(this)
            .subscribe { popupMenu -> popupMenu.showPopupMenu(binding.moreButton) }
    }
}
