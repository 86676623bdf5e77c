/*
 * Shows placeholder rows for the home context in a RecyclerView, fed by an injected view model.
 * The adapter is attached at construction, and on each attach to the window the view model's
 * classroom flag is pushed into the adapter to toggle the classroom selector placeholder.
 */
package com.renlabex.education.android.ui.home.context

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeContextSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Filled by Hilt; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: HomeContextSkeletonViewModel

    private val skeletonAdapter = HomeContextSkeletonAdapter(context)

    init {
        adapter = skeletonAdapter
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // bindToLifecycle ends the subscription when the view detaches, so repeated attach and
        // detach cycles do not pile up subscriptions.
        with(viewModel) {
            // The classroom selector placeholder shows only when there is more than one classroom,
            // e.g. a count of 1 hides it.
            hasMoreThanOneClassroomObservable
                .bindToLifecycle(this@HomeContextSkeletonView)
                .subscribe { skeletonAdapter.showClassroomSelectSkeleton = it }
        }
    }
}
