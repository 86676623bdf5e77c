package renlabex.utility.extension.rx

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.ui.ViewDefaults
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.unwrap

/**
 * Performs necessary transformations to bind an [Optional] value given via a [LiveData] or [Observable] to an [ImageView]
 * displaying a profile image.
 *
 * @param imageView The view used for rendering the profile image
 * @param visibilityOnEmpty Optional visibility state to be set if the provided value is empty. Defaults to [View.GONE]
 * @param tintColor Optional hard-coded color resource value to be applied when displaying images. Defaults to the accent
 * color supplied by the given [viewDefaults].
 */
fun LiveData<Optional<ImageSource>>.bindProfileImage(
    lifeCycleOwner: LifecycleOwner,
    imageView: ImageView,
    visibilityOnEmpty: Int = View.GONE,
    viewDefaults: ViewDefaults,
    @androidx.annotation.ColorRes tintColor: Int? = viewDefaults.accentColorResId,
) = observe(lifeCycleOwner) { bindProfileImage(it, imageView, visibilityOnEmpty, viewDefaults, tintColor) }

/**
 * @see LiveData.bindProfileImage
 */
fun Observable<Optional<ImageSource>>.bindProfileImage(
    imageView: ImageView,
    visibilityOnEmpty: Int = View.GONE,
    viewDefaults: ViewDefaults,
    @androidx.annotation.ColorRes tintColor: Int? = viewDefaults.accentColorResId,
): Disposable = subscribe { bindProfileImage(it, imageView, visibilityOnEmpty, viewDefaults, tintColor) }

/**
 * Shared by the LiveData and Observable overloads; runs on every emitted value.
 */
private fun bindProfileImage(
    imageSource: Optional<ImageSource>,
    imageView: ImageView,
    visibilityOnEmpty: Int,
    viewDefaults: ViewDefaults,
    @androidx.annotation.ColorRes tintColor: Int? = viewDefaults.accentColorResId
) {
    // Visibility follows only isPresent, so an Optional that is present but holds null still shows
    // the view, and the when below takes its null branch.
    imageView.visibility = if (imageSource.isPresent) View.VISIBLE else visibilityOnEmpty
    when (val rawValue = imageSource.orElse(null)) {
        is ImageUrl -> {
            // Clear any previous tinting that may have been set, whatever tintColor is, so a tint
            // from an earlier Drawable binding does not stay on the loaded URL image.
            imageView.setColorFilter(Color.TRANSPARENT)
            // The placeholder shows while the URL loads; Glide ties the request to the view's
            // context lifecycle.
            Glide.with(imageView.context)
                .load(rawValue.url)
                .placeholder(viewDefaults.circleMediaPlaceholderResId)
                .into(imageView)
        }
        is Drawable -> {
            // Cancels any pending Glide load into this view first, so an earlier URL request can't
            // finish later and overwrite the drawable set below.
            Glide.with(imageView.context).clear(imageView)
            // The drawable's own tint takes precedence over the given tint color resource
            val tintColorResult: Int? = rawValue.tintColor?.let {
                // The when has no else branch, so it must cover every subtype of the tint type; a
                // new subtype has to be handled here.
                when (it) {
                    is ColorInt -> it.colorInt
                    is ColorRes -> ContextCompat.getColor(imageView.context, it.colorResId)
                }
            } ?: tintColor?.let { ContextCompat.getColor(imageView.context, it) }

            // Apply the resolved tint color, if any
            tintColorResult?.let {
                // If neither the drawable nor the caller supplies a tint, the previous color
                // filter is left on the view.
                imageView.setColorFilter(it)
            }

            // Set after the filter so the drawable is shown with the resolved tint.
            imageView.setImageResource(rawValue.drawableResId)
        }
        // No image was given: clear the image so recycled views don't display a stale or invalid image.
        null -> Glide.with(imageView.context).clear(imageView)
    }
}
