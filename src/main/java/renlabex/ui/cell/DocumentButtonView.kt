/*
 * Shows a document row with an optional accessory at its end, driven by a view model held in a
 * relay. Setting viewModel pushes a value into the relay. On each attach, two subscriptions follow
 * it: one forwards document view models to the nested document view, and one swaps, reuses or
 * hides the accessory. Both switch to the newest view model's streams and end with the view's
 * lifecycle, so they are rebuilt on every attach.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.get
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.DocumentButtonBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Displays a [DocumentButtonViewModel].
 */

class DocumentButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reads and writes both go through the relay, so the getter returns the last value set, or
     * null before any is set.
     */
    var viewModel: DocumentButtonViewModel?
        get() = viewModelRelay.value?.unwrap()

        set(viewModel) = viewModelRelay.accept(viewModel.toOptional())

    private val viewModelRelay: BehaviorRelay<Optional<DocumentButtonViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<DocumentButtonViewModel> = viewModelRelay.filterNull()

    private lateinit var binding: DocumentButtonBinding
    private var lastInflatedEndAccessoryId: Int? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DocumentButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview gets no subscriptions.
        if (isInEditMode) return

        viewModelObservable.switchMap {
            it.documentViewModelObservable
        }.bindToLifecycle(this).subscribe {
            // The nested document view does its own binding; this code only hands it each new
            // document view model.
            binding.document.root.viewModel = it
        }

        // This flag is local to each attach, so the first accessory state after any attach is
        // applied at once and only later changes animate.
        var firstEndIconEmission = true
        viewModelObservable.switchMap {
            it.endAccessoryViewModelObservable
        }.distinctUntilChanged().bindToLifecycle(this).subscribe {
            val accessoryViewModel = it.unwrap()

            if (!firstEndIconEmission) {
                val transitionSet = AutoTransition().apply {
                    ordering = TransitionSet.ORDERING_TOGETHER
                    duration = 250
                }
                TransitionManager.beginDelayedTransition(this, transitionSet)
            }

            firstEndIconEmission = false

            // A missing accessory only hides the container and keeps its child and the stored
            // layout id, so the same layout can be shown again later without inflating.
            if (accessoryViewModel == null) {
                binding.accessoryContainer.visibility = View.GONE
                return@subscribe
            }

            // A new view is inflated only when the layout resource changes. For example, A then A
            // reuses the existing child, while A then B inflates B and replaces A. The id is
            // stored only after the view is added and persists across attaches, so a matching id
            // means child 0 exists.
            val accessoryView = if (lastInflatedEndAccessoryId == null || lastInflatedEndAccessoryId != accessoryViewModel.layoutResourceId()) {
                val newAccessoryView = LayoutInflater.from(context).inflate(accessoryViewModel.layoutResourceId(), binding.accessoryContainer, false)
                binding.accessoryContainer.removeAllViews()
                binding.accessoryContainer.addView(newAccessoryView)
                lastInflatedEndAccessoryId = accessoryViewModel.layoutResourceId()
                newAccessoryView
            } else {
                binding.accessoryContainer.get(0)
            }

            accessoryViewModel.prepareView(accessoryView)

            binding.accessoryContainer.visibility = View.VISIBLE
        }
    }
}
