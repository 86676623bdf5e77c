/*
 * Builds a placeholder row for post previews while real posts load. It inflates the same cell
 * layout as a real preview, thins the comment separator, keeps the media area laid out when it is
 * empty, and moves the content into a veil that starts out veiled. Rows come only from the
 * companion's newInstance, which applies these steps in order to a fresh binding before returning
 * it.
 */
package renlabex.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import renlabex.databinding.DefaultVeilableBinding
import renlabex.databinding.PostPreviewCellBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal class SkeletonPostPreviewViewHolder(
    private val binding: PostPreviewCellBinding,
) : PostPreviewViewHolder(
    binding
) {

    companion object : CommonViewHolderConstructor<PostPreviewViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<PostPreviewViewModel> {
            val binding = PostPreviewCellBinding.inflate(layoutInflater, parent, false)
            return SkeletonPostPreviewViewHolder(binding)
                // Make the separator in-between comments 1dp high
                .apply {
                    val separator = binding.contentSeparator.contentSeparator
                    separator.updateLayoutParams {
                        // Converts 1dp to pixels and truncates it, so density 2.75 gives 2px and
                        // density 0.75 gives 0px.
                        height = (1 * itemView.context.resources.displayMetrics.density).toInt()
                    }
                }
                // Always show media, even when empty
                .apply {
                    binding.post.binding.media.goneWhenEmpty = false
                }
                // Display skeleton animation
                .apply {
                    val root = binding.root
                    val defaultVeilBinding = DefaultVeilableBinding.inflate(layoutInflater, root, false)
                    // The content is detached before the veil takes it as its layout, because a
                    // view can have only one parent; the veil is added to the root in its place.
                    root.removeView(binding.content)
                    root.addView(defaultVeilBinding.veil)
                    defaultVeilBinding.veil.setLayout(binding.content)
                    defaultVeilBinding.veil.veil()
                }
        }
    }
}
