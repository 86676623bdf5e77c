/*
 * Supplies a fixed list of placeholder post rows to a RecyclerView. Every row is created with
 * PostPreviewViewHolder's skeleton factory and bound to a SkeletonPostPreviewViewModel whose
 * random source is seeded from the row position.
 */
package com.renlabex.education.android.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class ChannelShowSkeletonAdapter :
    RecyclerView.Adapter<CommonViewHolder<PostPreviewViewModel>>() {

    override fun getItemCount(): Int {
        // The count is fixed at 30 and does not depend on any data, so the list never changes
        // length.
        return 30
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<PostPreviewViewModel> {
        // viewType is ignored because every row uses the same skeleton layout.
        return PostPreviewViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<PostPreviewViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position = position))
    }

    // Seeded by position so each row looks different but stays the same across rebinds.
    fun generateSkeletonViewModel(position: Int): PostPreviewViewModel {
        return SkeletonPostPreviewViewModel(Random(position))
    }
}
