/*
 * Supplies a fixed 30 placeholder cells from the skeleton holder factory, binding each position to
 * a skeleton model.
 */
package renlabex.ui.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder

internal class PreviewIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<PreviewCellViewModel>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<PreviewCellViewModel> {
        return PreviewCellViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<PreviewCellViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    fun generateSkeletonViewModel(position: Int): PreviewCellViewModel {
        // Seeding Random with the position gives the same placeholder content each time a position
        // is bound again.
        return SkeletonPreviewCellViewModel(Random(position))
    }

    override fun getItemCount(): Int = 30
}
