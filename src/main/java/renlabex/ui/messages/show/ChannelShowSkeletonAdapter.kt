/*
 * Supplies a RecyclerView with a fixed 30 placeholder post previews. Each row is created through
 * PostPreviewViewHolder's skeleton factory. Each row is bound to a SkeletonPostPreviewViewModel.
 */
package renlabex.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder

internal class ChannelShowSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<PostPreviewViewModel>>() {
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): CommonViewHolder<PostPreviewViewModel> {
    return PostPreviewViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)
  }

  override fun onBindViewHolder(
    holder: CommonViewHolder<PostPreviewViewModel>,
    position: Int
  ) {
    holder.onBind(generateSkeletonViewModel(position))
  }

  fun generateSkeletonViewModel(position: Int) : PostPreviewViewModel {
    // Seeding Random with the position makes a row's random values repeatable, so a recycled row
    // rebinds with the same look; position 3, for example, always gets Random(3).
    return SkeletonPostPreviewViewModel(Random(seed = position))
  }

  override fun getItemCount(): Int = SKELETON_ITEM_COUNT

  companion object {
    private const val SKELETON_ITEM_COUNT = 30
  }
}
