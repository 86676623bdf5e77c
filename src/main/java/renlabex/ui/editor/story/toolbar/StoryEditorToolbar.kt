/*
 * Shows the story editor toolbar's default layout or a lazily inflated color picker, as the view
 * model's toolbar mode dictates. Each attach casts the inherited view model stream, routes the
 * picker stub's inflation into the relay, and binds two subscriptions that end with the view's
 * lifecycle.
 */
package renlabex.ui.editor.story.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.StoryEditorToolbarBinding
import renlabex.ui.editor.common.toolbar.EditorToolbar
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.story.toolbar.color.picker.EditorToolbarColorPicker
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

class StoryEditorToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorToolbar(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate, so it must not be read before inflation finishes.
     */
    private lateinit var binding: StoryEditorToolbarBinding

    // Holds the color picker once its stub has been inflated; kept across re-attaches, because
    // the stub inflates only once.
    private val colorPickerRelay = BehaviorRelay.createDefault<Optional<EditorToolbarColorPicker>>(Optional.empty())

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StoryEditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast throws if the supplied view model is not a StoryEditorToolbarViewModel. The
        // inflate listener is set before any mode is handled, so the first inflate() below reaches
        // the relay.
        viewModelObservable
            .map { it as StoryEditorToolbarViewModel }
            .also { viewModelObservable ->
                binding.colorPickerStub.setOnInflateListener { _, view ->
                    colorPickerRelay.accept((view as EditorToolbarColorPicker).toOptional())
                }

                colorPickerRelay
                    .filterNull()
                    .switchMap { view -> viewModelObservable.map { view to it } }
                    .bindToLifecycle(this)
                    .subscribe { (view, viewModel) -> view.viewModel = viewModel.colorPickerViewModel }
            }
            .switchMap { it.toolbarModeObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { toolbarMode ->
                binding.toolbarViewSwitcher.displayedChild = when (toolbarMode) {
                    EditorToolbarMode.Default -> 0
                    EditorToolbarMode.ColorPicker -> {
                        // Inflate the color picker lazily the first time it is shown
                        if (binding.colorPickerStub.parent != null) {
                            binding.colorPickerStub.inflate()
                        }

                        1
                    }
                }
            }
    }
}
