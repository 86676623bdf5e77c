/*
 * Shows a classroom selector item's title in the name text view. The view model is held in a
 * behavior relay, so one set before attachment is replayed when onAttachedToWindow subscribes, and
 * each later set replaces the title source.
 */
package renlabex.ui.userSelector.classroomSelector

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import renlabex.databinding.ItemViewClassroomSelectorBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import java.util.Optional

class ClassroomSelectorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate, so the view must be inflated from layout XML before it
     * attaches, or the binding in onAttachedToWindow throws.
     */
    lateinit var binding: ItemViewClassroomSelectorBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemViewClassroomSelectorBinding.bind(this)
    }

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ClassroomSelectorItemViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ClassroomSelectorItemViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the old title stream on each new view model, and the binding lasts until
        // the view detaches.
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.name, 0)
    }
}
