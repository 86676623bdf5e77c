/*
 * Feeds a loading placeholder list. Each of a fixed number of rows gets a skeleton summary view
 * holder, bound to a view model whose values come from a Random seeded with the row position.
 */
package renlabex.ui.story.activity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import renlabex.ui.cell.CommonViewHolder

internal class StoryActivityShowSkeletonAdapter :
    RecyclerView.Adapter<CommonViewHolder<StoryActivitySummaryCellViewModel>>() {

    /**
     * Every row uses the skeleton layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CommonViewHolder<StoryActivitySummaryCellViewModel> =
        StoryActivitySummaryCellViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(
        holder: CommonViewHolder<StoryActivitySummaryCellViewModel>,
        position: Int,
    ) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    // Seeded by position so each skeleton cell keeps the same look across rebinds
    fun generateSkeletonViewModel(position: Int): StoryActivitySummaryCellViewModel {
        return SkeletonStoryActivitySummaryCellViewModel(Random(position))
    }

    /**
     * The row count is constant, and no real data backs these rows.
     */
    override fun getItemCount(): Int = 30
}
