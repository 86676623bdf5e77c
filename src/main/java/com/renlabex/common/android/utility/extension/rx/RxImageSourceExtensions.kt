/*
 * Binds an optional image source, from either LiveData or an RxJava Observable, to an ImageView.
 * Both public extensions forward every emission to one private function. That function sets
 * visibility from presence, then loads a URL through Glide with a placeholder, shows a local
 * drawable with an optional tint, or clears the Glide request. The LiveData variant stops with the
 * owner's lifecycle, while the Observable variant returns a Disposable the caller must dispose.
 */
package com.renlabex.common.android.utility.extension.rx

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Binds profile image.
 * */
fun LiveData<Optional<ImageSource>>.bindProfileImage(
    lifeCycleOwner: LifecycleOwner,
    imageView: ImageView,
    visibilityOnEmpty: Int = View.GONE,
    viewDefaults: ViewDefaults,
    tintColor: Int? = viewDefaults.accentColorResId
) {
    // Observation ends automatically when the lifecycle owner is destroyed.
    this.observe(lifeCycleOwner) { imageSource ->
        bindProfileImage(
            imageSource = imageSource,
            imageView = imageView,
            visibilityOnEmpty = visibilityOnEmpty,
            viewDefaults = viewDefaults,
            tintColor = tintColor
        )
    }
}

/**
 * The emitted values touch views, so the caller must deliver them on the main thread.
 */
fun Observable<Optional<ImageSource>>.bindProfileImage(
    imageView: ImageView,
    visibilityOnEmpty: Int = View.GONE,
    viewDefaults: ViewDefaults,
    tintColor: Int? = viewDefaults.accentColorResId
): Disposable =
    this.subscribe { imageSource ->
        bindProfileImage(
            imageSource = imageSource,
            imageView = imageView,
            visibilityOnEmpty = visibilityOnEmpty,
            viewDefaults = viewDefaults,
            tintColor = tintColor
        )
    }

private fun bindProfileImage(
    imageSource: Optional<ImageSource>,
    imageView: ImageView,
    visibilityOnEmpty: Int,
    viewDefaults: ViewDefaults,
    tintColor: Int? = viewDefaults.accentColorResId
) {
    // Visibility depends only on presence, while the branch below depends on the type of the
    // unwrapped value.
    imageView.visibility = if (imageSource.isPresent) View.VISIBLE else visibilityOnEmpty
    val image = imageSource.unwrap()
    val manager = Glide.with(imageView.context)
    when (image) {
        is ImageUrl -> {
            // Clear any tint left over from a previously bound drawable
            imageView.clearColorFilter()
            manager.load(image.url)
                .placeholder(viewDefaults.circleMediaPlaceholderResId)
                .into(imageView)
        }
        is Drawable -> {
            // Cancels any pending Glide load so that a late URL result cannot overwrite the
            // drawable set below.
            manager.clear(imageView)
            // The drawable's own tint wins, either a raw color or a resolved resource; otherwise
            // tintColor is read as a color resource id.
            val color = image.tintColor?.let {
                when (it) {
                    is ColorInt -> it.colorInt
                    is ColorRes -> ContextCompat.getColor(imageView.context, it.colorResId)
                }
            } ?: tintColor?.let {
                ContextCompat.getColor(imageView.context, it)
            }
            // With no color, any earlier filter stays on the view.
            if (color != null) {
                imageView.setColorFilter(color)
            }
            imageView.setImageResource(image.drawableResId)
        }
        else -> {
            // Cancels Glide work for the view, but leaves the tint and visibility as they were set
            // above.
            manager.clear(imageView)
        }
    }
}
