/*
 * Hosts the learning-tags Compose UI in a view holder. The companion builds a plain ComposeView
 * for each holder, and each bind replaces that view's content with a LearningTags row driven by
 * the bound item's tag-list stream.
 */
package com.renlabex.education.android.ui.common.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

open class LearningTagsCellViewHolder(val view: ComposeView) :
    CommonViewHolder<LearningTagsCellViewModel>(view) {
    override fun onBind(item: LearningTagsCellViewModel) {
        // Each bind replaces the previous content, so a reused holder drops the old item's
        // subscription; an empty list shows until the stream emits.
        view.setContent {
            LearningTags(
                item.learningTagsObservable.subscribeAsState(initial = emptyList()).value
            )
        }
    }

    companion object : CommonViewHolderConstructor<LearningTagsCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<LearningTagsCellViewModel> {
            // No layout is inflated; the view is built from the parent's context.
            val composeView = ComposeView(parent.context)
            return LearningTagsCellViewHolder(composeView)
        }
    }
}
