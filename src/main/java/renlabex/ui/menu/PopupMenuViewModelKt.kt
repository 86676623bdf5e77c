/*
 * Builds and shows an Android PopupMenu from a PopupMenuViewModel under the given theme, adding
 * one entry per item in list order. Each entry gets its label and, when set, an icon and a tint.
 * The icon comes either from a drawable resource or from a URL that Glide loads asynchronously. A
 * click listener on each entry forwards to the item's tapped(). The Glide targets for URL icons
 * are collected so that dismissing the menu clears them.
 */
@file:JvmName("PopupMenuViewModelKt")

package renlabex.ui.menu

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import renlabex.R
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageUrl

fun PopupMenuViewModel.showPopupMenu(anchor: View, theme: Int) {
    val context = anchor.context
    // Wrapping the anchor's context applies the theme to this popup only.
    val wrapper = ContextThemeWrapper(context, theme)
    val popup = PopupMenu(wrapper, anchor)
    // Without this, PopupMenu does not display item icons.
    popup.setForceShowIcon(true)

    // Icon targets are kept so their loads can be cleared when the menu is dismissed
    val iconTargets = ArrayList<CustomTarget<android.graphics.drawable.Drawable>>()
    val requestManager = Glide.with(context)
    // This one value is used as both the width and height of each URL icon target.
    val size = anchor.resources.getDimensionPixelSize(R.dimen.menu_icon_size)

    items.forEach { itemViewModel ->
        val item = popup.menu.add(itemViewModel.label)

        val icon = itemViewModel.icon
        val tint = itemViewModel.iconTint
        if (icon != null) {
            when (icon) {
                is Drawable -> {
                    item.icon = ContextCompat.getDrawable(context, icon.drawableResId)
                }

                is ImageUrl -> {
                    val iconTarget = requestManager.load(icon.url)
                        .into(object : CustomTarget<android.graphics.drawable.Drawable>(size, size) {
                            override fun onResourceReady(
                                resource: android.graphics.drawable.Drawable,
                                transition: Transition<in android.graphics.drawable.Drawable>?
                            ) {
                                // Runs after loading finishes, so the icon can appear while the
                                // menu is already showing.
                                item.icon = resource
                            }

                            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                                // do nothing
                            }
                        })
                    iconTargets.add(iconTarget)
                }
            }
        }

        if (tint != null) {
            // Because this when is an expression, it must cover every ColorSource, so these two
            // kinds are all there are.
            val colorStateList = when (tint) {
                is ColorRes -> ContextCompat.getColorStateList(context, tint.colorResId)
                is ColorInt -> ColorStateList.valueOf(tint.colorInt)
            }
            item.iconTintList = colorStateList
        }

        item.setOnMenuItemClickListener {
            itemViewModel.tapped()
            // Returning true marks the click as consumed.
            true
        }
    }

    popup.setOnDismissListener {
        iconTargets.forEach { requestManager.clear(it) }
    }

    popup.show()
}
