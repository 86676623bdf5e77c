/*
 * Shows a 40dp circular avatar loaded through Coil, with a shimmering gradient circle while it
 * loads or after it fails. A preview provider swaps real loading for a random solid colour, so
 * previews render without network access.
 */
package renlabex.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import android.graphics.drawable.ColorDrawable
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.asPainter
import coil3.request.SuccessResult
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.shimmer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.random.Random

@Composable
fun AvatarImage(model: String? = null) {
  // Loading and error use the same placeholder, so a failed image looks like one still loading.
  SubcomposeAsyncImage(
    model = model,
    contentDescription = null,
    modifier = Modifier
      .size(40.dp)
      .clip(CircleShape),
    loading = { ShimmerBox() },
    error = { ShimmerBox() },
    contentScale = ContentScale.Crop,
  )
}

@Composable
private fun ShimmerBox() {
  // Supplies the default shimmer theme locally, so the effect does not depend on any theme set
  // higher up.
  CompositionLocalProvider(LocalShimmerTheme provides defaultShimmerTheme) {
    // Shimmer is applied before the background, so it animates over the gradient. The size matches
    // the image, so swapping slots does not shift the layout.
    Box(
      modifier = Modifier
        .size(40.dp)
        .aspectRatio(1f)
        .clip(CircleShape)
        .shimmer()
        .background(backgroundGradient())
    )
  }
}

@Preview(apiLevel = 31)
@Composable
fun AvatarImagePreview() {
  AvatarPreviewProvider {
    AvatarImage()
  }
}

/**
 * Each channel is drawn from 0 up to but not including 1, and alpha 1 keeps the colour opaque.
 */
private fun getRandomColor() = Color(
  Random.nextFloat(),
  Random.nextFloat(),
  Random.nextFloat(),
  1f,
)

@Composable
fun AvatarPreviewProvider(
  content: @Composable () -> Unit
) {
  // Previews show a randomly coloured image instead of loading the model
  val handler = AsyncImagePreviewHandler { _, request ->
    val image = ColorDrawable(getRandomColor().toArgb()).asImage()
    // Returning Success makes the image render its content directly, skipping the loading and
    // error slots.
    AsyncImagePainter.State.Success(
      image.asPainter(request.context),
      SuccessResult(image, request)
    )
  }
  CompositionLocalProvider(
    LocalAsyncImagePreviewHandler provides handler,
  ) {
    content()
  }
}
