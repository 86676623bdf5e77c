/*
 * An ImageView that shows bitmap drawables as circles, cropped to fill the view, and restores the
 * caller's own clip, scale type and outline provider for any other drawable. The three overridden
 * setters record what callers set, except while updateOutlineProviderAndScaleType is applying its
 * own values under blockScaleTypeOverride. Each constructor snapshots the values the base view
 * ended with, then runs the first update. When enabled, onDraw also clips an oval out of the
 * bottom-end corner. The oval is sized from dimension resources.
 */
package renlabex.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import renlabex.R

@AndroidEntryPoint
public open class CircleImageView : Hilt_CircleImageView {

  public constructor(context: Context) : super(context) {
    // Snapshot the base view's current values so that a later switch away from a bitmap can
    // restore them; the other constructors do the same.
    nonBitmapOutlineProvider = outlineProvider
    nonBitmapClipToOutline = clipToOutline
    nonBitmapScaleType = scaleType
    updateOutlineProviderAndScaleType()
  }

  public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    nonBitmapOutlineProvider = outlineProvider
    nonBitmapClipToOutline = clipToOutline
    nonBitmapScaleType = scaleType
    updateOutlineProviderAndScaleType()
  }

  public constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    nonBitmapOutlineProvider = outlineProvider
    nonBitmapClipToOutline = clipToOutline
    nonBitmapScaleType = scaleType
    updateOutlineProviderAndScaleType()
  }

  private val avatarClip: AvatarClip by lazy(LazyThreadSafetyMode.NONE) {
    AvatarClip()
  }

  /**
   * True only while the update method runs, so its bitmap-mode values are not stored as the
   * caller's non-bitmap choices.
   */
  private var blockScaleTypeOverride = false
  // Reads false while the base constructor runs, before the property initialisers have run
  private val fieldsInitialized: Boolean = true
  private var nonBitmapScaleType: ScaleType
  private var nonBitmapOutlineProvider: ViewOutlineProvider?
  private var nonBitmapClipToOutline: Boolean
  /**
   * Null until the first update, so that update always applies one branch; after that, a branch
   * runs again only when the drawable switches between bitmap and non-bitmap.
   */
  private var lastUpdateWasBitmap: Boolean? = null

  override fun setScaleType(scaleType: ScaleType) = if (blockScaleTypeOverride) {
    super.setScaleType(scaleType)
  } else {
    nonBitmapScaleType = scaleType
    super.setScaleType(scaleType)
  }

  override fun setOutlineProvider(provider: ViewOutlineProvider?) = if (blockScaleTypeOverride) {
    super.setOutlineProvider(provider)
  } else {
    nonBitmapOutlineProvider = provider
    super.setOutlineProvider(provider)
  }

  override fun setClipToOutline(clipToOutline: Boolean) = if (blockScaleTypeOverride) {
    super.setClipToOutline(clipToOutline)
  } else {
    nonBitmapClipToOutline = clipToOutline
    super.setClipToOutline(clipToOutline)
  }

  /**
   * Rebuilds the oval and redraws only when the value actually changes.
   */
  public var clipOutCommonAvatarInfoShape: Boolean = false
    set(value) {
      if (value != field) {
        field = value
        updateCommonAvatarClip()
      }
    }

  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
    // The constructor bodies run the first update themselves, after the snapshot fields are set.
    if (fieldsInitialized) updateOutlineProviderAndScaleType()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The oval is placed from the bottom-end corner, so any size change must rebuild it.
    if (clipOutCommonAvatarInfoShape) {
      updateCommonAvatarClip()
    }
  }

  private fun updateCommonAvatarClip() {
    if (clipOutCommonAvatarInfoShape) {
      avatarClip.onSizeChanged()
    }
    invalidate()
  }

  /**
   * The base drawing runs inside the clip, so nothing is painted inside the oval.
   */
  override fun onDraw(canvas: Canvas) {
    if (clipOutCommonAvatarInfoShape) {
      avatarClip.withClip(canvas) {
        super.onDraw(canvas)
      }
    } else {
      super.onDraw(canvas)
    }
  }

  private fun updateOutlineProviderAndScaleType() {
    blockScaleTypeOverride = true
    val currentDrawable = drawable
    if (currentDrawable is BitmapDrawable) {
      // Skipped for a second bitmap in a row, so the circle settings are not reapplied on every
      // new bitmap.
      if (lastUpdateWasBitmap != true) {
        lastUpdateWasBitmap = true

        clipToOutline = true
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = BitmapOutlineProvider
      }
    } else {
      if (lastUpdateWasBitmap != false) {
        lastUpdateWasBitmap = false

        // Puts back the values last set from outside this class.
        clipToOutline = nonBitmapClipToOutline
        scaleType = nonBitmapScaleType
        outlineProvider = nonBitmapOutlineProvider
      }
    }
    blockScaleTypeOverride = false
  }

  private inner class AvatarClip(
    private val path: Path = Path(),
    private val rectF: RectF = RectF(),
    private val size: Float = context.resources.getDimension(R.dimen.avatar_information_icon_size),
    private val outlineWidth: Float = context.resources.getDimension(
        R.dimen.avatar_information_icon_clip_outline_width,
    ),
    private val pullEnd: Float = context.resources.getDimension(R.dimen.avatar_information_icon_pull_end),
  ) {
    /**
     * Saves the canvas, removes the oval from the clip for the block, and restores the saved state
     * even if the block throws.
     */
    inline fun withClip(canvas: Canvas, block: Canvas.() -> Unit) {
      val path = path
      val count = canvas.save()
      canvas.clipOutPath(path)
      try {
        canvas.block()
      } finally {
        canvas.restoreToCount(count)
      }
    }

    fun onSizeChanged() {
      // Oval around the avatar info icon at the bottom end, widened by the outline width
      rectF.set(
          measuredWidth - size - pullEnd,
          measuredHeight - size,
          measuredWidth - pullEnd,
          measuredHeight.toFloat(),
      )
      // Example: a 100x100 view with size 24, pullEnd 4 and outlineWidth 2 gives the rect
      // (72,76,96,100), which grows to (70,74,98,102).
      rectF.inset(-outlineWidth, -outlineWidth)
      path.reset()
      path.addOval(rectF, Path.Direction.CW)
    }
  }

  public companion object {
    private val BitmapOutlineProvider = object : ViewOutlineProvider() {
      // The radius is half the larger side, so an 80x80 view gets radius 40, which is a full
      // circle.
      override fun getOutline(
        view: View,
        outline: Outline,
      ) {
        // TODO not great for rectangular view!!!!
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height,
            max(view.width, view.height) / 2f,
        )
      }
    }

    /**
     * Exposes the same shared provider instance that bitmap mode applies.
     */
    public val bitmapOutlineProvider: ViewOutlineProvider
      get() = BitmapOutlineProvider
  }
}
