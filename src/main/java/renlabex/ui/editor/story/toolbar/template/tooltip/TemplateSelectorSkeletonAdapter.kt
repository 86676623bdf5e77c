/*
 * Fills the template list with 30 placeholder cells while real data loads; each bound position
 * gets a fake view model built from a random generator seeded with that position.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder

/**
 * Temporary [RecyclerView.Adapter] subclass that is used to generate skeleton viewStates to fill
 * in the recyclerview whilst data is loading in.
 */
internal class TemplateSelectorSkeletonAdapter :
	RecyclerView.Adapter<CommonViewHolder<TemplateSelectorPreviewCellViewModel>>() {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): CommonViewHolder<TemplateSelectorPreviewCellViewModel> {
		return SkeletonableTemplateSelectorCellViewHolder.newInstance(
			layoutInflater = LayoutInflater.from(parent.context),
			parent = parent,
		)
	}

	/**
	 * Seeding with the position means a position rebound after scrolling gets the same id and
	 * title length, so placeholders keep their shape.
	 */
	override fun onBindViewHolder(
		holder: CommonViewHolder<TemplateSelectorPreviewCellViewModel>,
		position: Int,
	) = holder.onBind(generateSkeletonViewModel(Random(position)))

	override fun getItemCount() = 30

	/**
	 * Titles are 12 to 23 'a' characters, since nextInt(12) gives 0..11 and 12 is added.
	 */
	@VisibleForTesting
	// Used for testing
	fun generateSkeletonViewModel(random: Random): TemplateSelectorPreviewCellViewModel = SkeletonTemplateSelectorPreviewCellViewModel(
		uniqueId = random.nextInt(),
		title = "a".repeat(random.nextInt(12) + 12),
	)

}
