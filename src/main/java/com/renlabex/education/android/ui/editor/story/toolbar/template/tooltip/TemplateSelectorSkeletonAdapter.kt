/*
 * Fills a list with thirty placeholder template cells and binds them through the skeleton-capable
 * view holder. Each cell gets pseudo-random ids and title lengths.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class TemplateSelectorSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<TemplateSelectorPreviewCellViewModel>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<TemplateSelectorPreviewCellViewModel> {
        return SkeletonableTemplateSelectorCellViewHolder.newInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<TemplateSelectorPreviewCellViewModel>, position: Int) {
        // Seeded by position so each placeholder keeps the same shape when rebound.
        holder.onBind(generateSkeletonViewModel(Random(position)))
    }

    /**
     * The id is drawn before the text from the same Random, so reordering the two calls changes
     * every shape. Titles are 12 to 23 'a' characters: a draw of 5 gives 17.
     */
    fun generateSkeletonViewModel(random: Random): TemplateSelectorPreviewCellViewModel {
        return SkeletonTemplateSelectorPreviewCellViewModel(
            uniqueId = random.nextInt(),
            displayableText = "a".repeat(12 + random.nextInt(12))
        )
    }

    override fun getItemCount(): Int {
        // The count is fixed, so the list never grows or shrinks.
        return 30
    }
}
