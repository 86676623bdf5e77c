/*
 * Shows up to five media thumbnails as a tiled grid inside a custom ViewGroup, driven by a view
 * model held in a BehaviorRelay. Once attached, three subscriptions follow the current view model:
 * its image list feeds the images property, its media count drives an overflow badge, and its
 * enabled stream sets mediaClickable. Setting images creates any missing child views, gives each
 * its image and requests layout. onMeasure splits the width into one, two or three columns, and
 * measureTwo splits a column vertically by aspect ratio; rounding remainders are stored in each
 * child's LayoutParams and added as offsets by onLayout. Each child loads its picture with Glide,
 * shows a video icon when needed and forwards clicks to its image.
 */
package renlabex.ui.media.list

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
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
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import kotlin.annotation.AnnotationRetention
import kotlin.LazyThreadSafetyMode
import renlabex.R
import renlabex.databinding.ListMediaViewOverflowBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

open class ListMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * An Optional lets the relay hold "no view model". The relay starts with an empty default, so
   * value always has an item and the getter's !! holds.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<ListMediaViewModel>>(Optional.empty())

  /**
   * Setting this emits on the relay. A BehaviorRelay replays its latest value, so a model set
   * before attach is still picked up when onAttachedToWindow subscribes.
   */
  var viewModel: ListMediaViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  /**
   * Pixel gap placed between columns and between the two images stacked in a column.
   */
  private val gutterSize: Int
  /**
   * Null clears every child and hides the view when goneWhenEmpty is set. Otherwise only the first
   * min(size, IMAGE_VIEW_COUNT) slots get an image, and the remaining slots get null, which hides
   * them. An empty list runs the non-null path, creates nothing and hides all children.
   */
  private var images: List<ListMediaViewModel.Image>? = null
    set(value) {
      field = value

      if (value == null) {
        for (imageView in _imageViews) {
          imageView?.setImage(null)
        }
        requestLayout()
        if (goneWhenEmpty) {
          visibility = View.GONE
        }
        return
      }

      val imageCount = value.size
      ensureImageViews(imageCount)
      var i = 0
      for (imageView in _imageViews) {
        if (i < imageCount) {
          // ensureImageViews has just filled every slot below imageCount, so !! holds. Each used
          // child is measured and laid out at zero size before it gets its image.
          imageView!!.measure(makeMeasureSpec(0, MeasureSpec.EXACTLY), makeMeasureSpec(0, MeasureSpec.EXACTLY))
          imageView.layout(0, 0, 0, 0)
          imageView.setImage(value[i])
        } else {
          imageView?.setImage(null)
        }
        i++
      }
      requestLayout()
      if (goneWhenEmpty) {
        // Reads the field already assigned above, so a non-empty list shows the view and an empty
        // one hides it.
        visibility = if (this.images?.isNotEmpty() == true) View.VISIBLE else View.GONE
      }
    }
  var goneWhenEmpty = false
    set(value) {
      field = value
      // Runs on every assignment. Setting false forces VISIBLE, and setting true hides the view
      // while it has no images.
      visibility = if (field && (images == null || images!!.isEmpty())) View.GONE else View.VISIBLE
    }
  var mediaClickable = false
    set(value) { field = value; _imageViews.forEach { it?.setMediaClickable(value) } }
  var animateImageLoaded = false
    set(value) { field = value; _imageViews.forEach { it?.animateImageLoaded = value } }
  /**
   * Slot i shows images[i]. Slots are created on demand, and the filled slots always form a prefix
   * starting at index 0.
   */
  private val _imageViews: Array<ChildImageView?> = arrayOfNulls<ChildImageView>(IMAGE_VIEW_COUNT)
  private val overflowBinding: ListMediaViewOverflowBinding

  init {
    clipToOutline = true
    gutterSize = resources.getDimensionPixelSize(R.dimen.media_inner_gutters)
    // Inflated before any ChildImageView is added; the images are then inserted in front of it in
    // child order, so the overflow badge draws on top of them.
    overflowBinding = ListMediaViewOverflowBinding.inflate(LayoutInflater.from(context), this, true)
    // The TypedArray must be recycled, so the finally block releases it even if a read throws.
    val arr = context.obtainStyledAttributes(attrs, R.styleable.ListMediaView)
    try {
      // hasValue keeps the property default when the attribute is absent; goneWhenEmpty is only
      // assigned when present, as its setter would otherwise override the declared visibility.
      if (arr.hasValue(R.styleable.ListMediaView_lmv_goneWhenEmpty)) {
        goneWhenEmpty = arr.getBoolean(R.styleable.ListMediaView_lmv_goneWhenEmpty, goneWhenEmpty)
      }
      // Assigned even when the attribute is absent, which only re-runs the setter. No children
      // exist yet, so that only stores the value.
      mediaClickable = if (arr.hasValue(R.styleable.ListMediaView_lmv_mediaClickable))
        arr.getBoolean(R.styleable.ListMediaView_lmv_mediaClickable, mediaClickable)
      else mediaClickable
      animateImageLoaded = if (arr.hasValue(R.styleable.ListMediaView_lmv_animateImageLoaded))
        arr.getBoolean(R.styleable.ListMediaView_lmv_animateImageLoaded, animateImageLoaded)
      else animateImageLoaded
    } finally {
      arr.recycle()
    }
  }

  /**
   * Each subscription is bound to this view's lifecycle through bindToLifecycle, so it ends when
   * the view detaches and is rebuilt on the next attach.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the previous model's stream when a new model arrives. A null model, or a
    // model without imagesObservable, yields an empty list, which hides every child.
    val viewModelObservable = viewModelRelay.switchMap { optViewModel ->
      val viewModel = optViewModel.unwrap()
      if (viewModel != null) {
        val imagesObservable = viewModel.imagesObservable
        if (imagesObservable != null) {
          return@switchMap imagesObservable
        }
      }
      return@switchMap Observable.just(emptyList())
    }
    viewModelObservable
        .bindToLifecycle(this)
        .subscribe { images = it }

    viewModelRelay
        .switchMap { it.unwrap()?.mediaCountObservable ?: Observable.just(0) }
        .bindToLifecycle(this)
        .subscribe {
          // The badge appears only above IMAGE_VIEW_COUNT and shows the total count. For example,
          // 7 media show the badge with "7", and 5 media hide it.
          overflowBinding.mediaOverflow.visibility = if (it > IMAGE_VIEW_COUNT) View.VISIBLE else View.GONE
          overflowBinding.mediaCount.text = it.toString()
        }

    // filterNull skips null models, so clearing the view model leaves mediaClickable at its last
    // value.
    viewModelRelay
        .filterNull()
        .switchMap { it.enabledObservable }
        .bindToLifecycle(this)
        .subscribe { mediaClickable = it }
  }

  /**
   * Creates the missing slots from index count-1 downward and stops at the first existing slot or
   * at 0. Because filled slots form a prefix, a non-null top slot means nothing is missing. For
   * example, 2 images create slots 1 and 0, and a later call for 4 images creates slots 3 and 2,
   * then stops at slot 1. Each view is inserted at child index 0, so the overflow badge always
   * stays last.
   */
  private fun ensureImageViews(imageCount: Int) {
    val count = imageCount.coerceAtMost(IMAGE_VIEW_COUNT)
    if (count != 0) {
      var index = count - 1
      if (_imageViews[index] == null) {
        while (true) {
          val imageView = ChildImageView(context)
          imageView.animateImageLoaded = animateImageLoaded
          imageView.setMediaClickable(mediaClickable)
          addView(imageView, 0)
          _imageViews[index] = imageView
          index--
          if (index < 0 || _imageViews[index] != null) break
        }
      }
    }
  }

  /**
   * super.onMeasure sets this view's own size from the specs. With no images, the children and the
   * badge are not measured at all.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val imageCount = images?.size ?: 0
    if (imageCount == 0) {
      return
    }
    when (imageCount) {
      1 -> {
        measureOne(_imageViews[0]!!, widthMeasureSpec, heightMeasureSpec)
      }
      // Two images sit side by side as half-width columns, using the width spec size. For example,
      // width 301 with gutter 4 leaves 297, which gives 148 each with 1 spare, so the second
      // column is pushed right by 1 and ends at 301.
      2 -> {
        val topImage = _imageViews[0]!!
        val bottomImage = _imageViews[1]!!
        val heightWithoutGutter = MeasureSpec.getSize(widthMeasureSpec) - gutterSize
        val childHeight = makeMeasureSpec(heightWithoutGutter / 2, MeasureSpec.EXACTLY)
        measureOne(topImage, childHeight, heightMeasureSpec)
        measureOne(bottomImage, childHeight, heightMeasureSpec)
        val extra = heightWithoutGutter % 2
        bottomImage.setPushRight(extra)
      }
      3 -> {
        val topImage = _imageViews[0]!!
        val bottomLeftImage = _imageViews[1]!!
        val bottomRightImage = _imageViews[2]!!
        // The same width split as for two images, here into a wide left column and a narrow right
        // column.
        val heightWithoutGutter = MeasureSpec.getSize(widthMeasureSpec) - gutterSize
        // Three images use a 60/40 column split: a tall left image and two stacked ones on the
        // right. The pixels lost to float truncation are pushed onto the right column.
        val bigColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.6f).toInt(), MeasureSpec.EXACTLY)
        val smallColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.4f).toInt(), MeasureSpec.EXACTLY)
        measureOne(topImage, bigColumnWidth, heightMeasureSpec)
        measureTwo(bottomLeftImage, bottomRightImage, smallColumnWidth, heightMeasureSpec)
        // For example, width 303 with gutter 4 leaves 299, which truncates to 179 and 119, leaving
        // 1 spare pixel for the right column.
        val us = heightWithoutGutter - MeasureSpec.getSize(bigColumnWidth) - MeasureSpec.getSize(smallColumnWidth)
        bottomLeftImage.setPushRight(us)
        bottomRightImage.setPushRight(us)
      }
      4 -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        val topRight = _imageViews[2]!!
        val bottomRight = _imageViews[3]!!
        // Four or more images use three columns, so two gutters are removed. The pixels lost to
        // truncation are spare: 1 pushes only the rightmost column; 2 pushes the inner columns by
        // 1 and the rightmost by 1 more.
        val heightWithoutGutter = MeasureSpec.getSize(widthMeasureSpec) - gutterSize * 2
        val bigColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.5f).toInt(), MeasureSpec.EXACTLY)
        val smallColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.25f).toInt(), MeasureSpec.EXACTLY)
        measureOne(topLeft, bigColumnWidth, heightMeasureSpec)
        measureTwo(bottomLeft, topRight, smallColumnWidth, heightMeasureSpec)
        measureOne(bottomRight, smallColumnWidth, heightMeasureSpec)
        // Width 402 with gutter 4 gives 394, split 197/98/98 with 1 pixel spare, so only the
        // right column shifts right by one pixel.
        val extra = heightWithoutGutter - MeasureSpec.getSize(bigColumnWidth) - 2 * MeasureSpec.getSize(smallColumnWidth)
        bottomLeft.setPushRight(if (extra == 2) 1 else 0)
        topRight.setPushRight(if (extra == 2) 1 else 0)
        bottomRight.setPushRight(if (extra > 0) 1 else 0)
      }
      else -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        val topRight = _imageViews[2]!!
        val bottomRight = _imageViews[3]!!
        val rightBottom = _imageViews[4]!!
        val heightWithoutGutter = MeasureSpec.getSize(widthMeasureSpec) - gutterSize * 2
        val bigColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.5f).toInt(), MeasureSpec.EXACTLY)
        val smallColumnWidth = makeMeasureSpec((heightWithoutGutter * 0.25f).toInt(), MeasureSpec.EXACTLY)
        measureOne(topLeft, bigColumnWidth, heightMeasureSpec)
        measureTwo(bottomLeft, topRight, smallColumnWidth, heightMeasureSpec)
        measureTwo(bottomRight, rightBottom, smallColumnWidth, heightMeasureSpec)
        val extra = heightWithoutGutter % 3
        bottomLeft.setPushRight(if (extra == 1) 1 else 0)
        topRight.setPushRight(if (extra == 1) 1 else 0)
        bottomRight.setPushRight(if (extra > 0) 1 else 0)
        rightBottom.setPushRight(if (extra > 0) 1 else 0)
      }
    }
    // The badge is measured UNSPECIFIED in both directions, so it takes its content size.
    if (overflowBinding.mediaOverflow.visibility != View.GONE) {
      overflowBinding.mediaOverflow.measure(
          makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      )
    }
  }

  private fun measureOne(imageView: ChildImageView, widthMeasureSpec: Int, heightMeasureSpec: Int) {
    imageView.measure(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * If the first image's ratio is below 1 and the second's is at least 0.2 higher, the first gets
   * 67% of the height. The mirror case gives the second 67%, and anything else splits the height
   * evenly. A child with no image reports ratio 1, which never gives it the smaller share. For
   * example, ratios 0.6 and 1.0 make the split top-heavy.
   */
  private fun measureTwo(imageView1: ChildImageView, imageView2: ChildImageView, widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val ratio1 = imageView1.ratio
    val ratio2 = imageView2.ratio
    val twoType = when {
      (ratio1 < 1f) && (ratio2 - ratio1 >= 0.2) -> TWO_TYPE_TOP_HEAVY
      (ratio2 < 1f) && (ratio1 - ratio2 >= 0.2) -> TWO_TYPE_BOTTOM_HEAVY
      else -> TWO_TYPE_EVEN
    }
    // For example, height 205 with gutter 4 leaves 201. An even split gives 100 each, and the odd
    // pixel pushes the second image down by 1. A top-heavy split gives 134 and 66.
    val heightWithoutGutter = MeasureSpec.getSize(heightMeasureSpec) - gutterSize
    when (twoType) {
      TWO_TYPE_EVEN -> {
        val ml = makeMeasureSpec(heightWithoutGutter / 2, MeasureSpec.EXACTLY)
        imageView1.measure(widthMeasureSpec, ml)
        imageView2.measure(widthMeasureSpec, ml)
      }
      TWO_TYPE_TOP_HEAVY -> {
        val top = makeMeasureSpec((heightWithoutGutter * 0.67f).toInt(), MeasureSpec.EXACTLY)
        val bot = makeMeasureSpec((heightWithoutGutter * 0.33f).toInt(), MeasureSpec.EXACTLY)
        imageView1.measure(widthMeasureSpec, top)
        imageView2.measure(widthMeasureSpec, bot)
      }
      TWO_TYPE_BOTTOM_HEAVY -> {
        val top = makeMeasureSpec((heightWithoutGutter * 0.33f).toInt(), MeasureSpec.EXACTLY)
        val bot = makeMeasureSpec((heightWithoutGutter * 0.67f).toInt(), MeasureSpec.EXACTLY)
        imageView1.measure(widthMeasureSpec, top)
        imageView2.measure(widthMeasureSpec, bot)
      }
      else -> throw IllegalArgumentException("twoType == $twoType")
    }
    val extra = heightWithoutGutter % 2
    // The remainder is stored on the lower image only, because onLayout reads pushDown from the
    // lower child of each stacked pair.
    imageView2.setPushDown(extra)
  }

  /**
   * Positions are relative to this view, so l, t, r and b are not used. Each column's left edge is
   * the previous column's left edge plus its width, the gutter and its own pushRight. A lower
   * image's top is the upper image's height plus the gutter and its own pushDown.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val imageCount = images?.size ?: 0
    if (imageCount == 0) {
      return
    }
    when (imageCount) {
      1 -> {
        val topLeft = _imageViews[0]!!
        topLeft.layout(topLeft.pushRight(), 0, topLeft.measuredWidth, topLeft.measuredHeight)
      }
      2 -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        // Uses the remainder stored by onMeasure. With the width-301 example, this is 1 + 148 + 4
        // = 153.
        val bottomLeftL = bottomLeft.pushRight() + topLeft.measuredWidth + gutterSize
        topLeft.layout(0, 0, topLeft.measuredWidth, topLeft.measuredHeight)
        bottomLeft.layout(bottomLeftL, 0, bottomLeft.measuredWidth + bottomLeftL, bottomLeft.measuredHeight)
      }
      3 -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        val bottomRight = _imageViews[2]!!
        val bottomLeftL = bottomLeft.pushRight() + topLeft.measuredWidth + gutterSize
        // Reads the pushDown that measureTwo stored on slot 2, the lower child of the pair
        // measured from slots 1 and 2.
        val bottomRightT = bottomRight.pushDown() + bottomLeft.measuredHeight + gutterSize
        topLeft.layout(0, 0, topLeft.measuredWidth, topLeft.measuredHeight)
        bottomLeft.layout(bottomLeftL, 0, bottomLeft.measuredWidth + bottomLeftL, bottomLeft.measuredHeight)
        bottomRight.layout(bottomLeftL, bottomRightT, bottomRight.measuredWidth + bottomLeftL, bottomRight.measuredHeight + bottomRightT)
      }
      4 -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        val bottomRight = _imageViews[2]!!
        val topRight = _imageViews[3]!!
        val bottomLeftL = bottomLeft.pushRight() + topLeft.measuredWidth + gutterSize
        val bottomRightT = bottomRight.pushDown() + bottomLeft.measuredHeight + gutterSize
        val topRightL = topRight.pushRight() + bottomLeftL + bottomLeft.measuredWidth + gutterSize
        topLeft.layout(0, 0, topLeft.measuredWidth, topLeft.measuredHeight)
        bottomLeft.layout(bottomLeftL, 0, bottomLeft.measuredWidth + bottomLeftL, bottomLeft.measuredHeight)
        bottomRight.layout(bottomLeftL, bottomRightT, bottomRight.measuredWidth + bottomLeftL, bottomRight.measuredHeight + bottomRightT)
        topRight.layout(topRightL, 0, topRight.measuredWidth + topRightL, topRight.measuredHeight)
      }
      else -> {
        val topLeft = _imageViews[0]!!
        val bottomLeft = _imageViews[1]!!
        val bottomRight = _imageViews[2]!!
        val topRight = _imageViews[3]!!
        val topRightBottom = _imageViews[4]!!
        val bottomLeftL = bottomLeft.pushRight() + topLeft.measuredWidth + gutterSize
        val bottomRightT = bottomRight.pushDown() + bottomLeft.measuredHeight + gutterSize
        val topRightL = topRight.pushRight() + bottomLeftL + bottomLeft.measuredWidth + gutterSize
        val topRightBottomT = topRightBottom.pushDown() + topRight.measuredHeight + gutterSize
        topLeft.layout(0, 0, topLeft.measuredWidth, topLeft.measuredHeight)
        bottomLeft.layout(bottomLeftL, 0, bottomLeft.measuredWidth + bottomLeftL, bottomLeft.measuredHeight)
        bottomRight.layout(bottomLeftL, bottomRightT, bottomRight.measuredWidth + bottomLeftL, bottomRight.measuredHeight + bottomRightT)
        topRight.layout(topRightL, 0, topRight.measuredWidth + topRightL, topRight.measuredHeight)
        topRight.layout(topRightL, 0, topRight.measuredWidth + topRightL, topRight.measuredHeight)
        topRightBottom.layout(topRightL, topRightBottomT, topRightBottom.measuredWidth + topRightL, topRightBottom.measuredHeight + topRightBottomT)
      }
    }

    // The badge is laid out last, anchored to the bottom-right corner inside its right and bottom
    // margins. Its layout params come from generateLayoutParams(attrs) during inflation, so the
    // cast to MarginLayoutParams holds.
    if (overflowBinding.mediaOverflow.visibility != View.GONE) {
      val overRight = measuredWidth - overflowBinding.mediaOverflow.measuredWidth - (overflowBinding.mediaOverflow.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
      val overBottom = measuredHeight - overflowBinding.mediaOverflow.measuredHeight - (overflowBinding.mediaOverflow.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
      overflowBinding.mediaOverflow.layout(overRight, overBottom, overRight + overflowBinding.mediaOverflow.measuredWidth, overBottom + overflowBinding.mediaOverflow.measuredHeight)
    }
  }

  /**
   * These casts rely on every child having this class's LayoutParams. addView without params
   * obtains them from generateDefaultLayoutParams below.
   */
  private fun ChildImageView.pushRight(): Int {
    return (this.layoutParams as LayoutParams).pushRight
  }

  private fun ChildImageView.pushDown(): Int {
    return (this.layoutParams as LayoutParams).pushDown
  }

  private fun ChildImageView.setPushRight(pushRight: Int) {
    (this.layoutParams as LayoutParams).pushRight = pushRight
  }

  private fun ChildImageView.setPushDown(pushDown: Int) {
    (this.layoutParams as LayoutParams).pushDown = pushDown
  }

  /**
   * checkLayoutParams rejects any other type, so ViewGroup converts foreign params through this
   * overload. pushRight and pushDown then start at 0.
   */
  override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
    return LayoutParams(p)
  }

  /**
   * Used when inflating children from XML, such as the overflow badge, so their margins are read
   * from the attributes.
   */
  override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
    return LayoutParams(context, attrs)
  }

  override fun generateDefaultLayoutParams(): LayoutParams {
    return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
    return p is LayoutParams
  }

  /**
   * Children show their pressed state immediately, because this view does not scroll.
   */
  override fun shouldDelayChildPressedState(): Boolean {
    return false
  }

  /**
   * A frame holding a lazily created image view and a lazily created video icon. Its image arrives
   * through imageRelay, and clickability arrives through mediaClickableRelay.
   */
  private class ChildImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on the first Glide call. If the video icon already exists, it is brought back in
     * front of the new image view. LazyThreadSafetyMode.NONE assumes access only from the UI
     * thread.
     */
    private val imageView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
      AppCompatImageView(context).apply {
        layoutParams = generateDefaultLayoutParams().apply {
          width = ViewGroup.LayoutParams.MATCH_PARENT
          height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
        addView(this)
        if (videoIcon.isInitialized()) videoIcon.value.bringToFront()
      }
    }
    /**
     * Kept as a Lazy rather than delegated, so isInitialized can be checked without creating the
     * icon. The icon is built only when a video image first appears.
     */
    private val videoIcon: Lazy<View> = lazy(LazyThreadSafetyMode.NONE) {
      AppCompatImageView(context).apply {
        setImageResource(R.drawable.ic_lmv_video)
        scaleType = ImageView.ScaleType.CENTER
        visibility = View.GONE
        layoutParams = generateDefaultLayoutParams().apply {
          width = ViewGroup.LayoutParams.MATCH_PARENT
          height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        addView(this)
      }
    }
    private val defaultPlaceholder: Drawable by lazy(LazyThreadSafetyMode.NONE) { ColorDrawable(ContextCompat.getColor(context, R.color.app_accent_10)) }
    private val imageRelay: BehaviorRelay<Optional<ListMediaViewModel.Image>> = BehaviorRelay.createDefault(Optional.empty())
    private val mediaClickableRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    var animateImageLoaded = false
    /**
     * Emits the flag for the click chain and sets a selectable foreground drawable while
     * clickable.
     */
    fun setMediaClickable(mediaClickable: Boolean) {
      mediaClickableRelay.accept(mediaClickable)
      foreground = when {
        mediaClickable -> context.getDrawable(R.drawable.selectable_light)
        else -> null
      }
    }

    /**
     * Compares by identity. A different image collapses the bounds to zero and requests layout, so
     * the parent remeasures with the new ratio. The value is emitted every time, and null hides
     * the child.
     */
    fun setImage(image: ListMediaViewModel.Image?) {
      if (imageRelay.value!!.unwrap() !== image) {
        layout(0, 0, 0, 0)
        requestLayout()
        invalidate()
      }
      imageRelay.accept(image.toOptional())
      visibility = if (image == null) View.GONE else View.VISIBLE
    }

    /**
     * Defaults to 1 when there is no image, which measureTwo treats as an even split.
     */
    val ratio: Float
      get() = imageRelay.value!!.unwrap()?.ratio ?: 1f

    override fun onAttachedToWindow() {
      super.onAttachedToWindow()

      // distinctUntilChanged on the (featureUrl, featureGif) pair avoids reloading when the same
      // image is set again. An empty Optional clears the Glide request for the image view.
      imageRelay
          .map { optImage -> optImage.map { image -> image.featureUrl to image.featureGif } }
          .distinctUntilChanged()
          .bindToLifecycle(this)
          .subscribe { optImages ->
            if (optImages.isPresent) {
              // A non-null second value is shown as a BitmapDrawable placeholder, and the
              // accent-colour drawable is used otherwise.
              val (url, bitmap) = optImages.get()
              val builder = Glide.with(imageView)
                  .load(url)
                  .let { if (!animateImageLoaded) it.dontAnimate() else it.transition(DrawableTransitionOptions.withCrossFade()) }
              val builderWithPlaceholder =
                  if (bitmap != null) builder.placeholder(BitmapDrawable(resources, bitmap))
                  else builder.placeholder(defaultPlaceholder)
              // waitForLayout makes Glide wait for the image view to be laid out, so the request
              // uses its real size.
              builderWithPlaceholder.into(imageView).waitForLayout()
            } else {
              Glide.with(imageView).clear(imageView)
            }
          }

      // Null images are filtered out, so clearing the image leaves the icon as it was while the
      // child itself is hidden.
      imageRelay
          .filterNull()
          .map { image -> image.isVideo }
          .distinctUntilChanged()
          .bindToLifecycle(this)
          .subscribe { isVideo ->
            if (videoIcon.isInitialized()) {
              videoIcon.value.visibility = if (isVideo) View.VISIBLE else View.GONE
            } else {
              // A non-video image never creates the icon. The first video creates it, shows it and
              // brings it above the image view.
              if (isVideo) {
                videoIcon.value.visibility = View.VISIBLE
                videoIcon.value.bringToFront()
              }
            }
          }

      // Clicks are observed only while clickable. Each click takes the current non-null image once
      // and calls tapped on it, and switchMap drops the click stream when clickability turns off.
      mediaClickableRelay
          .distinctUntilChanged()
          .switchMap { clickable ->
            if (clickable) this.clicks() else Observable.never<Unit>()
          }
          .switchMap {
            imageRelay.filterNull().take(1)
          }
          .bindToLifecycle(this)
          .subscribe { image -> image.tapped() }
    }
  }

  class LayoutParams : ViewGroup.MarginLayoutParams {
    // Extra pixels that absorb rounding remainders when space is split between children.
    var pushRight: Int = 0
    /**
     * Written by measureTwo for the lower image of a stacked pair and added to its top in
     * onLayout.
     */
    var pushDown: Int = 0

    constructor(c: Context, attrs: AttributeSet?): super(c, attrs)
    constructor(width: Int, height: Int): super(width, height)
    constructor(source: ViewGroup.MarginLayoutParams): super(source)
    constructor(source: ViewGroup.LayoutParams): super(source)
  }

  companion object {
    /**
     * Caps both the number of child slots and the count above which the overflow badge is shown.
     */
    const val IMAGE_VIEW_COUNT = 5
    /**
     * Values of twoType in measureTwo. The TwoType annotation lists them for lint and is kept only
     * in source.
     */
    const val TWO_TYPE_EVEN = 0
    const val TWO_TYPE_TOP_HEAVY = 1
    const val TWO_TYPE_BOTTOM_HEAVY = 2

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [TWO_TYPE_EVEN, TWO_TYPE_TOP_HEAVY, TWO_TYPE_BOTTOM_HEAVY])
    annotation class TwoType
  }
}
