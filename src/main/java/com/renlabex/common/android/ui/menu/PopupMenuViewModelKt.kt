/*
 * Builds and shows an androidx PopupMenu from a PopupMenuViewModel, adding one menu item per entry
 * in list order. Each item gets its label, an icon taken from a drawable resource or loaded by
 * Glide from a URL, an optional tint, and a click listener that calls the entry's tapped. The
 * Glide targets for URL icons are collected so they can be cleared when the popup is dismissed.
 * Must be called on the UI thread.
 */
@file:JvmName("PopupMenuViewModelKt")

package com.renlabex.common.android.ui.menu

import android.content.res.ColorStateList
import android.view.View

import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageUrl

@UiThread
fun PopupMenuViewModel.showPopupMenu(
    anchor: View,
    @StyleRes theme: Int
) {
    val context = anchor.context
    // The theme is applied through a wrapper context. Forcing icons on is needed because PopupMenu
    // hides item icons by default.
    val popup = PopupMenu(ContextThemeWrapper(context, theme), anchor).apply {
        setForceShowIcon(true)
    }

    val targets = mutableListOf<CustomTarget<android.graphics.drawable.Drawable>>()

    val glide = Glide.with(context)
    // Width and height requested for URL icons, so they load as squares.
    val iconSize = anchor.resources.getDimensionPixelSize(R.dimen.menu_icon_size)
    items.forEach { item ->
        val menuItem = popup.menu.add(item.label)

        // Load icons for the menu item.
        val icon = item.icon
        val iconTint = item.iconTint

        when (icon) {
            is Drawable -> menuItem.setIcon(ContextCompat.getDrawable(context, icon.drawableResId))
            is ImageUrl -> {
                // The load is asynchronous, so the icon is set on the already-added item whenever
                // it arrives. If the popup is dismissed first, the target is cleared.
                val target = glide.load(icon.url).into(object : CustomTarget<android.graphics.drawable.Drawable>(iconSize, iconSize) {
                    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) = Unit

                    override fun onResourceReady(
                        resource: android.graphics.drawable.Drawable,
                        transition: Transition<in android.graphics.drawable.Drawable>?
                    ) {
                        menuItem.setIcon(resource)
                    }
                })
                targets += target
            }
            null -> { }
        }

        if (iconTint != null) {
            menuItem.iconTintList = when (iconTint) {
                is ColorRes -> ContextCompat.getColorStateList(
                    context,
                    iconTint.colorResId
                )
                is ColorInt -> ColorStateList.valueOf(
                    iconTint.colorInt
                )
            }
        }

        // Returning true marks the click as handled.
        menuItem.setOnMenuItemClickListener { item.tapped(); true }
    }

    popup.setOnDismissListener {
        targets.forEach { glide.clear(it) }
    }

    popup.show()
}
