/*
 * Binds a PostPreviewViewModel to an inflated post preview cell. The same model goes to both the
 * post view and the extras view. The companion object is the factory the cell framework calls
 * through CommonViewHolderConstructor, and it also hands out the veiled skeleton variant used for
 * placeholder rows.
 */
package com.renlabex.education.android.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.databinding.PostPreviewCellBinding

open class PostPreviewViewHolder(private val binding: PostPreviewCellBinding) :
    CommonViewHolder<PostPreviewViewModel>(binding.root) {

    companion object : CommonViewHolderConstructor<PostPreviewViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PostPreviewViewModel> {
            val binding = PostPreviewCellBinding.inflate(layoutInflater, parent, false)
            return PostPreviewViewHolder(binding)
        }

        /**
         * This is not part of CommonViewHolderConstructor, so callers must call it directly; it
         * returns the skeleton subclass with its content already veiled.
         */
        fun newSkeletonInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PostPreviewViewModel> {
            return SkeletonPostPreviewViewHolder.newInstance(layoutInflater, parent)
        }
    }

    /**
     * Each bound item is passed unchanged to both child views.
     */
    override fun onBind(item: PostPreviewViewModel) {
        binding.post.setViewModel(item)
        binding.extras.setViewModel(item)
    }
}
