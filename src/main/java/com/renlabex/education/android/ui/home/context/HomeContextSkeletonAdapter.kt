/*
 * Fills a list with exactly 30 loading-state placeholder cells. Each cell's id and title length
 * come from a Random seeded with the cell index, so rebinding a position redraws the same shape.
 * When showClassroomSelectSkeleton is on, row 0 stands for the classroom selector. That row has no
 * avatar, and it is three lines tall on tablets and two lines tall elsewhere.
 */
package com.renlabex.education.android.ui.home.context

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.cell.SkeletonableStandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel
import com.renlabex.education.android.R
import kotlin.random.Random

class HomeContextSkeletonAdapter(context: Context) : RecyclerView.Adapter<CommonViewHolder<StandardCellViewModel>>() {
    private val isTabletSized = context.resources.getBoolean(R.bool.is_tablet)

    /**
     * Changing the flag rebinds every row, because the adapter has no per-item change information.
     */
    var showClassroomSelectSkeleton = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<StandardCellViewModel> {
        val inflater = LayoutInflater.from(parent.context)
        return SkeletonableStandardCellViewHolder.newInstance(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<StandardCellViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    override fun getItemCount() = 30

    fun generateSkeletonViewModel(position: Int): StandardCellViewModel {
        // Example: with the flag on, position 0 gets seed -1 while position 3 keeps seed 3; with
        // the flag off, position 0 uses seed 0.
        val doesCellContainClassroomSelectSkeleton = showClassroomSelectSkeleton && position == 0
        val cellIndex = if (doesCellContainClassroomSelectSkeleton) {
            position - 1
        } else {
            position
        }

        val random = Random(cellIndex)
        val hasAvatarPlaceHolder = !doesCellContainClassroomSelectSkeleton

        val lineType = when {
            doesCellContainClassroomSelectSkeleton && isTabletSized -> ListItemType.ThreeLine
            doesCellContainClassroomSelectSkeleton -> ListItemType.TwoLine
            else -> ListItemType.SingleLine
        }

        // random.nextInt(12) yields 0 to 11, so each title is 12 to 23 "a" characters long.
        return SimpleStandardCellViewModel(
            id = random.nextInt(),
            nameTitle = "a".repeat(random.nextInt(12) + 12),
            avatarPlaceholder = when {
                hasAvatarPlaceHolder -> Drawable(R.drawable.circle_media_placeholder)
                else -> null
            },
            lineType = lineType,
            state = ViewState.Loading
        )
    }
}
