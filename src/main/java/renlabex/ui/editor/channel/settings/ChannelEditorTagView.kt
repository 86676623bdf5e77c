/*
 * Shows a category tag with a remove accessory, both fed from whichever tag view model is set. The
 * setter pushes the value into a relay that keeps its latest value; once inflation has bound the
 * child views and the view is attached, each present value is handed to both children until the
 * lifecycle binding ends.
 */
package renlabex.ui.editor.channel.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.ChannelEditorTagViewBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class ChannelEditorTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts empty so the getter's non-null assertion holds before anything is set, and a model
     * set before attachment is replayed to the later subscriber.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ChannelEditorTagViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ChannelEditorTagViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private lateinit var binding: ChannelEditorTagViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ChannelEditorTagViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Relies on onFinishInflate having already set binding.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                binding.categoryTag.root.viewModel = it
                binding.removeAccessory.root.viewModel = it.removeAccessoryViewModel
            }
    }
}
