/*
 * Lays out up to five images from a ListMediaViewModel in a tiled grid: one cell, two cells side
 * by side, or a wide left cell next to one or two columns of stacked cells, where a stacked split
 * leans toward a taller image. Attaching the view subscribes to the model's image list, total
 * count and enabled streams. A new image list creates child image views on demand, then onMeasure
 * and onLayout size and place them. Pixels lost to integer rounding are stored per child in
 * LayoutParams.pushRight and pushDown during measure and added back as offsets during layout. When
 * the total count is above five, an overflow badge is drawn over the bottom-right corner.
 */
package com.renlabex.common.android.ui.media.list

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.ListMediaViewOverflowBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import kotlin.math.min

/**
 * Constrained grid view of images whose size (width:height ratio) bears a relationship to real
 * life. Horizontal items are wider than they are tall, vertical items are higher than they
 * are wide, etc.
 */
open class ListMediaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Pixel gap between neighbouring cells, read from a dimension resource in init and subtracted
   * once per gap before the remaining width or height is split.
   */
  private val gutterSize: Int

  /**
   * Holds the current model wrapped in Optional so that null can pass through the relay. It starts
   * with an empty value, so its value is never null, which the getter's !! depends on. Subscribers
   * made at attach also receive the latest model at once.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<ListMediaViewModel>>(Optional.empty())
  var viewModel: ListMediaViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  /**
   * Last list pushed by the model; onMeasure and onLayout use its size to pick the arrangement,
   * and a null or empty list means nothing is measured or placed.
   */
  private var images: List<ListMediaViewModel.Image>? = null
  /**
   * Child views by grid slot, created lazily by ensureImageViews; slot i shows images[i], so a
   * longer list only fills the first five slots.
   */
  private val imageViews = arrayOfNulls<ChildImageView>(IMAGE_VIEW_COUNT)

  /**
   * Runs for every emission of the model's images. Each used child is collapsed to zero size at
   * the origin before it gets its image, so it keeps no leftover bounds until the requested layout
   * pass measures it again. Unused slots get a null image, which sets them GONE; for example,
   * going from four images to two hides slots 2 and 3.
   */
  private fun setImages(value: List<ListMediaViewModel.Image>?) {
    images = value
    if (value == null) {
      imageViews.forEach { view ->
        view?.setImage(null)
      }
      requestLayout()
      if (goneWhenEmpty) {
        visibility = GONE
      }
      return
    }

    val imageCount = value.size
    ensureImageViews(imageCount)
    imageViews.forEachIndexed { index, view ->
      if (index < imageCount) {
        view!!.measure(
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 0, 0)
        view.setImage(value[index])
      } else {
        view?.setImage(null)
      }
    }
    requestLayout()
    if (goneWhenEmpty) {
      // Reads the stored list, so an empty list hides the view only while goneWhenEmpty is set.
      visibility = if (images.isNullOrEmpty()) GONE else VISIBLE
    }
  }

  /**
   * Pushed to every existing child here and copied into children created later in
   * ensureImageViews; while attached, the model's enabled stream overwrites it.
   */
  var mediaClickable: Boolean = false
    set(value) {
      field = value
      imageViews.forEach { view ->
        view?.setMediaClickable(value)
      }
    }

  /**
   * Copied into new children like mediaClickable; a child reads it when its next image load
   * starts, so a load already running keeps its old setting.
   */
  var animateImageLoaded: Boolean = false
    set(value) {
      field = value
      imageViews.forEach { view ->
        view?.animateImageLoaded = value
      }
    }

  /**
   * Hides the view only when set and the current list is null or empty; setting it to false always
   * makes the view VISIBLE.
   */
  var goneWhenEmpty: Boolean = false
    set(value) {
      field = value
      visibility = if (!field || !images.isNullOrEmpty()) VISIBLE else GONE
    }

  /**
   * Inflated and attached as a child before init runs, so it is the first child. Image views are
   * later inserted at index 0 ahead of it, which keeps the badge last in drawing order and over
   * the images. Its params come from generateLayoutParams(attrs), so they are margin params, which
   * onLayout casts to read its margins.
   */
  private val overflowBinding = ListMediaViewOverflowBinding.inflate(LayoutInflater.from(context), this, true)

  init {

    // Clips children to this view's outline, so the cells follow its shape, such as rounded
    // corners from the background.
    clipToOutline = true

    gutterSize = resources.getDimensionPixelSize(R.dimen.media_inner_gutters)

    // Each attribute is applied only if present; otherwise the property keeps its default. The
    // assignments go through the setters, but no child views exist yet, so they only store values,
    // and goneWhenEmpty also sets visibility.
    context.obtainStyledAttributes(attrs, R.styleable.ListMediaView).run {
      try {
        if (hasValue(R.styleable.ListMediaView_lmv_goneWhenEmpty)) {
          goneWhenEmpty = getBoolean(R.styleable.ListMediaView_lmv_goneWhenEmpty, goneWhenEmpty)
        }
        mediaClickable = if (hasValue(R.styleable.ListMediaView_lmv_mediaClickable)) {
          getBoolean(R.styleable.ListMediaView_lmv_mediaClickable, mediaClickable)
        } else {
          mediaClickable
        }
        animateImageLoaded = if (hasValue(R.styleable.ListMediaView_lmv_animateImageLoaded)) {
          getBoolean(R.styleable.ListMediaView_lmv_animateImageLoaded, animateImageLoaded)
        } else {
          animateImageLoaded
        }
      } finally {
        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        recycle()
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the previous model's image stream when a new model arrives. A null model
    // yields an empty list rather than null, which clears every slot.
    viewModelRelay
      .switchMap { viewModelOptional ->
        viewModelOptional.unwrap()?.imagesObservable ?: Observable.just(emptyList())
      }
      .bindToLifecycle(this)
      .subscribe { images ->
        setImages(images)
      }

    // Drives the overflow badge: it shows only when the total count is above the five slots, and
    // it displays the total, not the hidden remainder. Example: a count of 8 shows the badge with
    // the text "8".
    viewModelRelay
      .switchMap { it.unwrap()?.mediaCountObservable ?: Observable.just(0) }
      .bindToLifecycle(this)
      .subscribe { count ->
        overflowBinding.apply {
          mediaOverflow.visibility = if (count > imageViews.size) VISIBLE else GONE
          mediaCount.text = count.toString()
        }
      }

    // filterNull skips a null model, so clearing the model leaves mediaClickable at its last
    // value.
    viewModelRelay
      .filterNull()
      .switchMap { it.enabledObservable }
      .bindToLifecycle(this)
      .subscribe { enabled ->
        mediaClickable = enabled
      }
  }

  /**
   * Make sure that enough [ChildImageView] instances exist for [imageCount] images, up to
   * [IMAGE_VIEW_COUNT].
   */
  private fun ensureImageViews(imageCount: Int) {
    // Index of the last slot needed, capped at the last slot. Zero images gives -1 and returns at
    // once; 7 images gives 4.
    val requestedIndex = min(imageCount, imageViews.size) - 1
    if (requestedIndex < 0) {
      return
    }
    // Already have enough cached imageViews?
    imageViews[requestedIndex]?.let {
      return
    }

    // Fill in downwards from the last needed index until an existing view is reached
    var index = requestedIndex
    // Example: slots 0 and 1 exist and five images arrive, so views are made for slots 4, 3 and 2,
    // stopping at slot 1.
    do {
      ChildImageView(context).also { imageView ->
        imageView.animateImageLoaded = animateImageLoaded
        imageView.setMediaClickable(mediaClickable)
        // Inserting at index 0 keeps the overflow badge as the last child. Adding without params
        // gives the child this class's default LayoutParams, which the pushRight and pushDown
        // accessors cast to.
        addView(imageView, 0)

        imageViews[index] = imageView
      }
      index--
    } while (index >= 0 && imageViews[index] == null)
  }

  /**
   * super.onMeasure sets this view's own size from the specs. Children are then measured with
   * exact widths split from the spec width, and single full-height cells take heightMeasureSpec as
   * given.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val imageCount = images?.size ?: 0
    if (imageCount == 0) {
      // Nothing to do
      return
    }

    when (imageCount) {

      1 -> {
        // Simple
        imageViews[0]!!.let { imageView ->
          imageView.measureOne(widthMeasureSpec, heightMeasureSpec)
        }
      }

      // Example: width 401 with gutter 8 leaves 393, so each cell is 196 wide. The one spare pixel
      // becomes the second cell's pushRight, which onLayout adds to its left edge so that it ends
      // at 401.
      2 -> {
        imageViews[0]!!.also { imageView1 ->
          imageViews[1]!!.also { imageView2 ->
            val widthSize = MeasureSpec.getSize(widthMeasureSpec) - gutterSize
            val itemWidth = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY)
            imageView1.measureOne(itemWidth, heightMeasureSpec)
            imageView2.measureOne(itemWidth, heightMeasureSpec)
            imageView2.pushRight = widthSize % 2
          }
        }
      }
      // Splits the width left after one gutter 60/40, and the pixels lost to truncating both
      // shares become the right column's pushRight. Example: width 405 with gutter 8 leaves 397,
      // giving cells of 238 and 158 and a pushRight of 1.
      3 -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - gutterSize
        val leftItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.6f).toInt(), MeasureSpec.EXACTLY)
        val rightItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.4f).toInt(), MeasureSpec.EXACTLY)
        leftImageView.measureOne(leftItemWidth, heightMeasureSpec)
        topRightImageView.measureTwo(bottomRightImageView, rightItemWidth, heightMeasureSpec)
        val pushRight = widthSize - MeasureSpec.getSize(leftItemWidth) - MeasureSpec.getSize(rightItemWidth)
        topRightImageView.pushRight = pushRight
        bottomRightImageView.pushRight = pushRight
      }

      4 -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!
        val bottomFarRightImageView = imageViews[3]!!
        // Three columns need two gutters. The split is 50/25/25, and the pixels lost to truncation
        // decide who absorbs spare pixels. With 404 - 16 = 388, the columns are 194/97/97 and
        // nothing is spare, so no column is shifted.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - (gutterSize * 2)
        val leftItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.5f).toInt(), MeasureSpec.EXACTLY)
        val rightItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.25f).toInt(), MeasureSpec.EXACTLY)
        leftImageView.measureOne(leftItemWidth, heightMeasureSpec)
        topRightImageView.measureTwo(bottomRightImageView, rightItemWidth, heightMeasureSpec)
        bottomFarRightImageView.measureOne(rightItemWidth, heightMeasureSpec)
        // One spare pixel shifts only the third column. Two spare pixels shift the middle column
        // by one and the third by one more, because onLayout builds the third column's x on top of
        // the middle column's. Example: width 403 with gutter 8 leaves 387, giving columns of 193,
        // 96 and 96 and 2 spare pixels.
        val pushRight = widthSize - MeasureSpec.getSize(leftItemWidth) - 2 * MeasureSpec.getSize(rightItemWidth)
        topRightImageView.pushRight = if (pushRight == 2) 1 else 0
        bottomRightImageView.pushRight = if (pushRight == 2) 1 else 0
        bottomFarRightImageView.pushRight = if (pushRight > 0) 1 else 0
      }

      else -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!
        val topFarRightImageView = imageViews[3]!!
        val bottomFarRightImageView = imageViews[4]!!
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - (gutterSize * 2)
        val leftItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.5f).toInt(), MeasureSpec.EXACTLY)
        val rightItemWidth = MeasureSpec.makeMeasureSpec((widthSize * 0.25f).toInt(), MeasureSpec.EXACTLY)
        leftImageView.measureOne(leftItemWidth, heightMeasureSpec)
        topRightImageView.measureTwo(bottomRightImageView, rightItemWidth, heightMeasureSpec)
        topFarRightImageView.measureTwo(bottomFarRightImageView, rightItemWidth, heightMeasureSpec)
        // The remainder of widthSize divided by 3 picks the shifts. A remainder of 1 moves the
        // middle column right by one and the far-right column by two in total, because its offset
        // builds on the middle one. A remainder of 2 moves only the far-right column, by one.
        val pushRight = widthSize % 3
        topRightImageView.pushRight = if (pushRight == 1) 1 else 0
        bottomRightImageView.pushRight = if (pushRight == 1) 1 else 0
        topFarRightImageView.pushRight = if (pushRight > 0) 1 else 0
        bottomFarRightImageView.pushRight = if (pushRight > 0) 1 else 0
      }
    }
    // Mode 0 is MeasureSpec.UNSPECIFIED, so the badge is measured at its content size. It is
    // skipped while GONE, matching onLayout, which only places it when it is visible.
    if (overflowBinding.mediaOverflow.visibility != GONE) {
      overflowBinding.mediaOverflow.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
    }
  }

  /**
   * A full-height cell: both specs pass through unchanged, so it takes the whole height from
   * heightMeasureSpec.
   */
  private fun ChildImageView.measureOne(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    measure(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * Splits the column height, minus one gutter, between this cell on top and sibling below, based
   * on the two images' width:height ratios. A cell whose image is taller than wide gets about two
   * thirds when the other ratio is at least 0.2 higher; otherwise both cells get half. Example:
   * ratios 0.75 over 1.5, height 300 and gutter 8 leave 292, so the top cell gets 195 and the
   * bottom cell 96. The odd pixel of heightSize is stored as sibling.pushDown.
   */
  private fun ChildImageView.measureTwo(
    sibling: ChildImageView,
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    val myRatio = ratio
    val siblingRatio = sibling.ratio
    val twoType: Int = when {
      myRatio < 1f && siblingRatio - myRatio >= .2f -> TWO_TYPE_TOP_HEAVY
      siblingRatio < 1f && myRatio - siblingRatio >= .2f -> TWO_TYPE_BOTTOM_HEAVY
      else -> TWO_TYPE_EVEN
      // FIXME: Take a wider-look at relative ratios and give heavy support to any vertically oriented (ratio < 1)
    }

    val heightSize = MeasureSpec.getSize(heightMeasureSpec) - gutterSize
    when (twoType) {
      TWO_TYPE_EVEN -> {
        val itemHeight = MeasureSpec.makeMeasureSpec(heightSize / 2, MeasureSpec.EXACTLY)
        measure(widthMeasureSpec, itemHeight)
        sibling.measure(widthMeasureSpec, itemHeight)
      }
      TWO_TYPE_TOP_HEAVY -> {
        val heavyHeight = MeasureSpec.makeMeasureSpec((heightSize * 0.67f).toInt(), MeasureSpec.EXACTLY)
        val lightHeight = MeasureSpec.makeMeasureSpec((heightSize * 0.33f).toInt(), MeasureSpec.EXACTLY)
        measure(widthMeasureSpec, heavyHeight)
        sibling.measure(widthMeasureSpec, lightHeight)
      }
      TWO_TYPE_BOTTOM_HEAVY -> {
        val heavyHeight2 = MeasureSpec.makeMeasureSpec((heightSize * 0.67f).toInt(), MeasureSpec.EXACTLY)
        val lightHeight2 = MeasureSpec.makeMeasureSpec((heightSize * 0.33f).toInt(), MeasureSpec.EXACTLY)
        measure(widthMeasureSpec, lightHeight2)
        sibling.measure(widthMeasureSpec, heavyHeight2)
      }
      else -> {
        throw IllegalArgumentException("twoType == $twoType")
      }
    }
    sibling.pushDown = heightSize % 2
  }

  /**
   * Places children using the sizes and push values stored by onMeasure. Each x offset adds the
   * width of the cell to its left, that column's pushRight and one gutter. The left and top
   * arguments are not used because children are positioned relative to this view.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

    val imageCount = images?.size ?: 0
    if (imageCount == 0) {
      // Nothing to do
      return
    }

    when (imageCount) {

      1 -> {
        // Simple
        imageViews[0]!!.let { imageView ->
          imageView.layout(
            imageView.pushRight,
            0,
            (imageView.measuredWidth),
            imageView.measuredHeight
          )
        }
      }

      2 -> {
        imageViews[0]!!.also { imageView1 ->
          imageViews[1]!!.also { imageView2 ->
            val xOffset2 = imageView1.measuredWidth + imageView2.pushRight + gutterSize
            imageView1.layout(0, 0, imageView1.measuredWidth, imageView1.measuredHeight)
            imageView2.layout(xOffset2, 0, xOffset2 + imageView2.measuredWidth, imageView2.measuredHeight)
          }
        }
      }

      3 -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!

        val xOffset2 = leftImageView.measuredWidth + topRightImageView.pushRight + gutterSize
        // The lower cell starts after the upper cell's height, its own pushDown and one gutter.
        val yOffset3 = topRightImageView.measuredHeight + bottomRightImageView.pushDown + gutterSize
        leftImageView.layout(0, 0, leftImageView.measuredWidth, leftImageView.measuredHeight)
        topRightImageView.layout(xOffset2, 0, xOffset2 + topRightImageView.measuredWidth, topRightImageView.measuredHeight)
        bottomRightImageView.layout(
          xOffset2,
          yOffset3,
          xOffset2 + bottomRightImageView.measuredWidth,
          yOffset3 + bottomRightImageView.measuredHeight
        )
      }

      4 -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!
        val bottomFarRightImageView = imageViews[3]!!

        val xOffset2 = leftImageView.measuredWidth + topRightImageView.pushRight + gutterSize
        val yOffset2 = topRightImageView.measuredHeight + bottomRightImageView.pushDown + gutterSize
        // The third column is one full-height cell starting at y 0. Its x adds its own pushRight
        // on top of the middle column's offset, so the shifts accumulate.
        val xOffset3 = xOffset2 + topRightImageView.measuredWidth + bottomFarRightImageView.pushRight + gutterSize

        leftImageView.layout(0, 0, leftImageView.measuredWidth, leftImageView.measuredHeight)
        topRightImageView.layout(xOffset2, 0, xOffset2 + topRightImageView.measuredWidth, topRightImageView.measuredHeight)
        bottomRightImageView.layout(
          xOffset2,
          yOffset2,
          xOffset2 + bottomRightImageView.measuredWidth,
          yOffset2 + bottomRightImageView.measuredHeight
        )
        bottomFarRightImageView.layout(
          xOffset3,
          0,
          xOffset3 + bottomFarRightImageView.measuredWidth,
          bottomFarRightImageView.measuredHeight
        )
      }

      else -> {
        val leftImageView = imageViews[0]!!
        val topRightImageView = imageViews[1]!!
        val bottomRightImageView = imageViews[2]!!
        val topFarRightImageView = imageViews[3]!!
        val bottomFarRightImageView = imageViews[4]!!

        val xOffset2 = leftImageView.measuredWidth + topRightImageView.pushRight + gutterSize
        val yOffset2 = topRightImageView.measuredHeight + bottomRightImageView.pushDown + gutterSize
        val xOffset3 = xOffset2 + topRightImageView.measuredWidth + topFarRightImageView.pushRight + gutterSize
        // The far-right pair is stacked like the middle pair, using the top far-right cell's
        // height and the lower cell's pushDown.
        val yOffset3 = topFarRightImageView.measuredHeight + bottomFarRightImageView.pushDown + gutterSize

        leftImageView.layout(0, 0, leftImageView.measuredWidth, leftImageView.measuredHeight)
        topRightImageView.layout(xOffset2, 0, xOffset2 + topRightImageView.measuredWidth, topRightImageView.measuredHeight)
        bottomRightImageView.layout(
          xOffset2,
          yOffset2,
          xOffset2 + bottomRightImageView.measuredWidth,
          yOffset2 + bottomRightImageView.measuredHeight
        )
        topFarRightImageView.layout(
          xOffset3,
          0,
          xOffset3 + topFarRightImageView.measuredWidth,
          topFarRightImageView.measuredHeight
        )
        topFarRightImageView.layout(
          xOffset3,
          0,
          xOffset3 + topFarRightImageView.measuredWidth,
          topFarRightImageView.measuredHeight
        )
        bottomFarRightImageView.layout(
          xOffset3,
          yOffset3,
          xOffset3 + bottomFarRightImageView.measuredWidth,
          yOffset3 + bottomFarRightImageView.measuredHeight
        )
      }
    }
    if (overflowBinding.mediaOverflow.visibility != GONE) {
      // Pins the badge to the bottom-right corner, inside its right and bottom margins.
      val overflowLastX = measuredWidth - overflowBinding.mediaOverflow.measuredWidth - (overflowBinding.mediaOverflow.layoutParams as MarginLayoutParams).rightMargin
      val overflowLastY = measuredHeight - overflowBinding.mediaOverflow.measuredHeight - (overflowBinding.mediaOverflow.layoutParams as MarginLayoutParams).bottomMargin
      overflowBinding.mediaOverflow.layout(
        overflowLastX,
        overflowLastY,
        overflowLastX + overflowBinding.mediaOverflow.measuredWidth,
        overflowLastY + overflowBinding.mediaOverflow.measuredHeight
      )
    }
  }

  /**
   * Per-child rounding offset written in onMeasure and read in onLayout. It is stored on the
   * child's LayoutParams, so the cast needs the child to hold this class's LayoutParams.
   */
  private var ChildImageView.pushRight: Int
    get() = (layoutParams as LayoutParams).pushRight
    set(value) {
      (layoutParams as LayoutParams).pushRight = value
    }

  private var ChildImageView.pushDown: Int
    get() = (layoutParams as LayoutParams).pushDown
    set(value) {
      (layoutParams as LayoutParams).pushDown = value
    }

  override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
    return LayoutParams(p)
  }

  override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
    return LayoutParams(context, attrs)
  }

  override fun generateDefaultLayoutParams(): LayoutParams {
    return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  /**
   * Accepting only this class's LayoutParams makes the framework convert any other params through
   * generateLayoutParams(p) when a child is added, which keeps the pushRight and pushDown casts
   * valid for every child.
   */
  override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
    return p is LayoutParams
  }

  /**
   * Returning false makes children show their pressed state immediately rather than after a delay,
   * since this container does not scroll.
   */
  override fun shouldDelayChildPressedState(): Boolean {
    return false
  }

  /**
   * One grid cell: a frame holding a center-cropped image and, only for videos, an icon overlay.
   * It loads its image with Glide and, while clickable, reports taps on the current image. Its
   * state arrives through relays that the subscriptions made at attach read.
   */
  private class ChildImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Current image, or empty; it starts empty, so its value is never null and ratio and setImage
     * can use !!.
     */
    private val imageRelay: BehaviorRelay<Optional<ListMediaViewModel.Image>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Created on first use, which happens in the first image subscription at attach. If the video
     * icon already exists, it is brought to the front so it stays above the image.
     */
    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
      AppCompatImageView(context).also { view ->
        view.layoutParams = generateDefaultLayoutParams().apply {
          width = ViewGroup.LayoutParams.MATCH_PARENT
          height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(view)
        if (videoIcon.isInitialized()) {
          videoIcon.value.bringToFront()
        }
      }
    }

    /**
     * Lazy so that cells without video never create the icon. It is kept as a Lazy object so
     * isInitialized can be checked without creating it.
     */
    private val videoIcon: Lazy<View> = lazy(LazyThreadSafetyMode.NONE) {
      AppCompatImageView(context).also { view ->
        view.setImageResource(R.drawable.ic_lmv_video)
        view.scaleType = ImageView.ScaleType.CENTER
        view.visibility = View.GONE
        view.layoutParams = generateDefaultLayoutParams().apply {
          width = ViewGroup.LayoutParams.MATCH_PARENT
          height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        addView(view)
      }
    }

    /**
     * Placeholder used while loading when the image has no preview bitmap.
     */
    private val defaultPlaceholder: Drawable by lazy(LazyThreadSafetyMode.NONE) {
      ColorDrawable(ContextCompat.getColor(context, R.color.app_accent_10))
    }

    var animateImageLoaded = false

    private val mediaClickableRelay = BehaviorRelay.createDefault(false)

    /**
     * Also switches the foreground between the selectable drawable and none, so touch feedback
     * appears only while the cell is clickable.
     */
    fun setMediaClickable(mediaClickable: Boolean) {
      mediaClickableRelay.accept(mediaClickable)
      foreground = if (mediaClickable) {
        context.getDrawable(R.drawable.selectable_light)
      } else {
        null
      }
    }

    /**
     * Compares by identity, so only a different Image object resets the bounds to zero and
     * requests layout; setting the same object again only re-emits it. A null image hides the cell
     * with GONE.
     */
    fun setImage(image: ListMediaViewModel.Image?) {
      if (imageRelay.value!!.unwrap() !== image) {
        // "Reset" image view states
        layout(0, 0, 0, 0)
        requestLayout()
        invalidate()
      }
      imageRelay.accept(image.toOptional())
      visibility = if (image == null) GONE else VISIBLE
    }

    /**
     * Width:height ratio of the current image, or 1 (square) when there is none; measureTwo uses
     * it to choose a split.
     */
    val ratio: Float
      get() = imageRelay.value!!.unwrap()?.ratio ?: 1f

    override fun onAttachedToWindow() {
      super.onAttachedToWindow()

      // Reloads only when the url and preview pair changes, so re-emitting an equal image does not
      // restart Glide. An empty value clears any pending or shown load.
      imageRelay
        .map { imageOptional ->
          imageOptional.map { image ->
            Pair(image.featureUrl, image.featureGif)
          }
        }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { imageUrlOptional ->
          if (!imageUrlOptional.isPresent) {
            Glide
              .with(imageView)
              .clear(imageView)
            return@subscribe
          }

          // featureGif is used as the placeholder bitmap. The load either crossfades or skips
          // animation based on animateImageLoaded. waitForLayout makes Glide wait for the view's
          // laid-out size before it sizes the request.
          val (imageUri, imagePreviewBitmap) = imageUrlOptional.get()
          Glide
            .with(imageView)
            .load(imageUri)
            .let { glideBuilder ->
              if (!animateImageLoaded) {
                glideBuilder.dontAnimate()
              } else {
                glideBuilder.transition(DrawableTransitionOptions.withCrossFade())
              }
            }
            .let { glideBuilder ->
              if (imagePreviewBitmap != null) {
                glideBuilder.placeholder(BitmapDrawable(resources, imagePreviewBitmap))
              } else {
                glideBuilder.placeholder(defaultPlaceholder)
              }
            }
            .into(imageView)
            .waitForLayout()
        }

      // Creates the icon only the first time a video image appears; later emissions only toggle
      // its visibility.
      imageRelay
        .filterNull()
        .map { it.isVideo }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { isVideo ->
          if (videoIcon.isInitialized()) {
            videoIcon.value.visibility = if (isVideo) VISIBLE else GONE
          } else if (isVideo) {
            videoIcon.value.visibility = VISIBLE
            videoIcon.value.bringToFront()
          }
        }

      // The click stream exists only while the cell is clickable. Each click takes the current
      // image once and calls tapped on it, and switchMap drops a pending lookup when a new click
      // arrives.
      mediaClickableRelay
        .distinctUntilChanged()
        .switchMap { clickable ->
          if (clickable) {
            clicks()
          } else {
            Observable.never<Unit>()
          }
        }
        .switchMap {
          // Get the current image
          imageRelay.filterNull().take(1)
        }
        .bindToLifecycle(this)
        .subscribe { watchedImage ->
          watchedImage.tapped()
        }
    }
  }

  /**
   * Carries the two rounding offsets for each child. It extends margin params so the overflow
   * badge's margins are kept.
   */
  class LayoutParams : ViewGroup.MarginLayoutParams {

    var pushRight = 0

    var pushDown = 0

    constructor(source: ViewGroup.LayoutParams) : super(source)

    constructor(source: ViewGroup.MarginLayoutParams) : super(source)

    constructor(width: Int, height: Int) : super(width, height)

    constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
  }

  companion object {

    /**
     * Number of grid slots; longer lists show only their first five images, and the overflow badge
     * appears when the count is above this.
     */
    const val IMAGE_VIEW_COUNT = 5

    /**
     * Split choices used by measureTwo; the IntDef annotation, kept only in source, lets lint
     * check where the values are used.
     */
    const val TWO_TYPE_EVEN = 0
    const val TWO_TYPE_TOP_HEAVY = 1
    const val TWO_TYPE_BOTTOM_HEAVY = 2

    @IntDef(TWO_TYPE_EVEN, TWO_TYPE_TOP_HEAVY, TWO_TYPE_BOTTOM_HEAVY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TwoType
  }

}
