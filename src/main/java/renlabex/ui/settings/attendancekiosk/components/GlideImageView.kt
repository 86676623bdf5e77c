package renlabex.ui.settings.attendancekiosk.components

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/**
 * An ImageView that Glide loads imageUrl into, cropped to fill the given modifier's size. The
 * placeholder shows while loading, the error drawable when the load fails.
 */
@Composable
fun GlideImageView(
    imageUrl: String,
    modifier: Modifier = Modifier,
    @DrawableRes placeholder: Int,
    @DrawableRes error: Int
) {
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = { imageView ->
            Glide.with(imageView)
                .load(imageUrl)
                .placeholder(placeholder)
                .error(error)
                .into(imageView)
        }
    )
}
