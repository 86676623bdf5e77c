/*
 * Binds a PostPreviewViewModel to an inflated post-preview cell layout. The companion builds the
 * holders: newInstance inflates the binding without attaching it to the parent and then wraps it.
 * newSkeletonInstance hands the same inflater and parent to SkeletonPostPreviewViewHolder.
 */
package renlabex.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import renlabex.databinding.PostPreviewCellBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class PostPreviewViewHolder(
    private val binding: PostPreviewCellBinding
) : CommonViewHolder<PostPreviewViewModel>(
    itemView = binding.root
) {

    companion object : CommonViewHolderConstructor<PostPreviewViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<PostPreviewViewModel> {
            val binding = PostPreviewCellBinding.inflate(
                layoutInflater,
                parent,
                false
            )

            return PostPreviewViewHolder(binding)
        }

        fun newSkeletonInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ) = SkeletonPostPreviewViewHolder.newInstance(
            layoutInflater = layoutInflater,
            parent = parent
        )
    }


    /**
     * The post and extras sub-bindings receive the same item, so both parts of the cell read one
     * view-model.
     */
    override fun onBind(item: PostPreviewViewModel) {
        binding.post.viewModel = item
        binding.extras.viewModel = item
    }
}
