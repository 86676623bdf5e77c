/*
 * Fills a fixed-length list with placeholder rows made by the skeleton view model factories.
 * onCreateViewHolder picks a skeleton view holder by view type. onBindViewHolder then wraps a
 * fresh placeholder view model in the cell subclass whose cast that holder expects. Every
 * placeholder is seeded with its position, so a row shows the same content each time it is
 * rebound.
 */
package renlabex.ui.settings.notification.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.SkeletonSectionHeaderViewHolder
import renlabex.ui.cell.SkeletonableStandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel

/**
 * A [RecyclerView.Adapter] for [NotificationSettingsSkeletonView] that puts placeholder content
 * into a collection of [CommonViewHolder]s
 */
class NotificationSettingsSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<NotificationSettingsCell>>() {
    /**
     * There are thirty rows: positions 0 and 10 are headers, and the other 28 are standard cells.
     */
    override fun getItemCount(): Int = 30

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0, 10 -> SKELETON_SECTION_HEADER_TYPE
            else -> SKELETON_STANDARD_CELL_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<NotificationSettingsCell> {
        // Any view type other than the standard one gets a header holder. This matches
        // onBindViewHolder, which binds a SectionHeader only for the header type.
        val constructor = if (viewType == SKELETON_STANDARD_CELL_TYPE) {
            SkeletonableStandardCellViewHolder
                .adapt<NotificationSettingsCell> { (it as Standard).viewModel }
        } else {
            SkeletonSectionHeaderViewHolder
                .adapt<NotificationSettingsCell> { (it as SectionHeader).viewModel }
        }

        return constructor.newInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<NotificationSettingsCell>, position: Int) {
        if (getItemViewType(position) == SKELETON_SECTION_HEADER_TYPE) {
            // Random(position) makes the header id repeatable. For example, position 10 yields the
            // same id on every bind.
            holder.onBind(SectionHeader(
                viewModel = SkeletonSectionHeaderViewModel(random = Random(position))
            ))
            return
        }

        // Standard rows go through generateSkeletonViewModel with the same position seed, so the
        // title length stays stable across scrolling.
        holder.onBind(Standard(generateSkeletonViewModel(position = position)))
    }

    fun generateSkeletonViewModel(position: Int): StandardCellViewModel =
        SkeletonStandardCellViewModel(random = Random(position))

    companion object {
        private const val SKELETON_SECTION_HEADER_TYPE = 1
        private const val SKELETON_STANDARD_CELL_TYPE = 0
    }
}
