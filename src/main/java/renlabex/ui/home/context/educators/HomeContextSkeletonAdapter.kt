/*
 * Fills a RecyclerView with 30 loading-state placeholder cells. Each row's view model comes from a
 * Random seeded by its position, so a rebind gives the same title length and id. When
 * showClassroomSelectSkeleton is set, row 0 becomes a taller row with no avatar, and the setter
 * rebinds every row.
 */
package renlabex.ui.home.context.educators

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random
import renlabex.R
import renlabex.ui.ViewState
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.cell.SkeletonableStandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel
import renlabex.utility.extension.toOptional

internal class HomeContextSkeletonAdapter(
  context: Context
) : RecyclerView.Adapter<CommonViewHolder<StandardCellViewModel>>() {

  var showClassroomSelectSkeleton = false
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  private val isTabletSized = context.resources.getBoolean(R.bool.is_tablet)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<StandardCellViewModel> {
    val layoutInflater = LayoutInflater.from(parent.context)
    val skeletonView = SkeletonableStandardCellViewHolder.newInstance(layoutInflater, parent)
    return skeletonView
  }

  override fun onBindViewHolder(holder: CommonViewHolder<StandardCellViewModel>, position: Int) {
    holder.onBind(generateSkeletonViewModel(position))
  }

  fun generateSkeletonViewModel(position: Int): StandardCellViewModel {
    val skeletonType = showClassroomSelectSkeleton && position == 0
    // Row 0 is seeded with -1 in selector mode and with 0 otherwise, so that row changes when the
    // flag flips.
    val random = Random(if (skeletonType) position - 1 else position)
    // nextInt(12) gives 0..11, so titles are 12 to 23 characters long.
    val title = "a".repeat(random.nextInt(12) + 12)

    return SimpleStandardCellViewModel(
      uniqueId = random.nextInt(),
      titleObservable = Observable.just(title.toOptional()),
      avatarImageObservable = Observable.just(if (skeletonType) {
        null
      } else {
        Drawable(R.drawable.circle_media_placeholder)
      }.toOptional()),
      listItemTypeObservable = Observable.just(if (skeletonType) {
        if (isTabletSized) ListItemType.ThreeLine else ListItemType.TwoLine
      } else {
        ListItemType.SingleLine
      }),
      viewStateObservable = Observable.just(ViewState.Loading)
    )
  }

  /**
   * The count is fixed and does not depend on any data.
   */
  override fun getItemCount() = 30
}
