/*
 * Shows a fixed number of placeholder cells while real content is unavailable. Each placeholder is
 * created through the skeleton view holder factory and bound to a view model seeded by its
 * position.
 */
package com.renlabex.education.android.ui.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class PreviewIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<PreviewCellViewModel>>() {

    override fun getItemCount(): Int {
        // The count is constant and does not depend on any data.
        return 30
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = LayoutInflater.from(parent.context).let {
        PreviewCellViewHolder.newSkeletonInstance(
            it,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: CommonViewHolder<PreviewCellViewModel>,
        position: Int
    ) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    /**
     * A Random seeded with the position gives the same text lengths every time that row is bound
     * again, so recycled placeholders keep their shape.
     */
    fun generateSkeletonViewModel(position: Int): PreviewCellViewModel {
        return SkeletonPreviewCellViewModel(
            random = Random(position)
        )
    }

}
