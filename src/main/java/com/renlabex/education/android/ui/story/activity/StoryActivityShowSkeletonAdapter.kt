/*
 * Supplies placeholder rows to a RecyclerView. It always reports 30 items, and each row is bound
 * to a skeleton cell view model built from a random source seeded with the row's position, so a
 * row looks the same every time it is rebound.
 */
package com.renlabex.education.android.ui.story.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class StoryActivityShowSkeletonAdapter :
  RecyclerView.Adapter<CommonViewHolder<StoryActivitySummaryCellViewModel>>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    StoryActivitySummaryCellViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)

  override fun onBindViewHolder(holder: CommonViewHolder<StoryActivitySummaryCellViewModel>, position: Int) {
    holder.onBind(generateSkeletonViewModel(position))
  }

  override fun getItemCount() = 30

  /**
   * Seeding with the position means position 3, for example, gets the same random sequence, and
   * therefore the same skeleton, on every bind.
   */
  fun generateSkeletonViewModel(position: Int): StoryActivitySummaryCellViewModel =
    SkeletonStoryActivitySummaryCellViewModel(random = Random(position))
}
