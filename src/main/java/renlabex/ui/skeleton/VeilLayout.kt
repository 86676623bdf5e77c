/*
 * Wraps one content view and, while veiled, covers its drawing with placeholder shapes that a
 * repeating animator sweeps a gradient across. veil() sets the flag, blanks each VeilableImageView
 * in the content tree and starts the animator. The shapes are collected only after layout, by
 * walking the content tree into rectangles in this layout's coordinates. dispatchDraw then paints
 * each rectangle with either the configured drawable or the shifted gradient. The animator runs
 * only while attached.
 */
package renlabex.ui.skeleton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import renlabex.R

/**
 * Holds one content layout and, while veiled, draws a shimmering placeholder shape over each of
 * its visible leaf views instead of the content itself (the skeleton of a loading screen).
 */
open class VeilLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * How one view's placeholder is drawn: [cornerRadius] in pixels; [fillAlignment] covers the
     * view's whole bounds (otherwise a text view's placeholder ends where its text does);
     * [clipToView] keeps the placeholder inside the view's padding.
     */
    data class Configuration(
        val cornerRadius: Float = 0f,
        val fillAlignment: Boolean = false,
        val clipToView: Boolean = false
    )

    private var content: View? = null

    /** The content the veil covers; null until a layout is set or inflated. */
    val layout: View?
        get() = content

    var isVeiled: Boolean = false
        private set

    /**
     * When true, the content is still drawn beneath the placeholders.
     */
    private var defaultChildVisible = false
    private var radius = 0f
    /**
     * This is the width of the gradient band as a fraction of this view's width, kept within
     * 0.05..1 by init.
     */
    private var dropOff = 0.5f
    private var maskDrawable: Drawable? = null
    private val baseColor: Int
    private val highlightColor: Int

    /**
     * Holds each placeholder's rectangle in this layout's coordinates, paired with its corner
     * radius. It is rebuilt from scratch by every collectMasks call and emptied by unVeil.
     */
    private val masks = mutableListOf<Pair<RectF, Float>>()
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shimmerMatrix = Matrix()
    private var shimmerProgress = 0f
    private var shimmer: ValueAnimator? = null
    private val tmpRect = Rect()

    init {
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.VeilLayout, defStyleAttr, 0)
        try {
            val base = a.getColor(R.styleable.VeilLayout_veilLayout_baseColor, ContextCompat.getColor(context, R.color.skeleton_color_start))
            val highlight = a.getColor(R.styleable.VeilLayout_veilLayout_highlightColor, ContextCompat.getColor(context, R.color.skeleton_color_end))
            val baseAlpha = a.getFloat(R.styleable.VeilLayout_veilLayout_baseAlpha, 1f)
            val highlightAlpha = a.getFloat(R.styleable.VeilLayout_veilLayout_highlightAlpha, 1f)
            // The alpha attributes are clamped to 0..1 and replace the colours' own alpha. For
            // example, 0.5 gives (0.5 * 255).toInt() = 127.
            baseColor = ColorUtils.setAlphaComponent(base, (baseAlpha.coerceIn(0f, 1f) * 255).toInt())
            highlightColor = ColorUtils.setAlphaComponent(highlight, (highlightAlpha.coerceIn(0f, 1f) * 255).toInt())
            radius = a.getDimension(R.styleable.VeilLayout_veilLayout_radius, 0f)
            // A dropOff of 0 becomes 0.05, so the band is never zero wide.
            dropOff = a.getFloat(R.styleable.VeilLayout_veilLayout_dropOff, 0.5f).coerceIn(0.05f, 1f)
            defaultChildVisible = a.getBoolean(R.styleable.VeilLayout_veilLayout_defaultChildVisible, false)
            maskDrawable = a.getDrawable(R.styleable.VeilLayout_veilLayout_drawable)
            val layoutRes = a.getResourceId(R.styleable.VeilLayout_veilLayout_layout, 0)
            if (layoutRes != 0) {
                // The layout is set before veil(), while isVeiled is still false, so
                // invalidateVeil returns at once. veil() then requests the layout that collects
                // the shapes.
                setLayout(layoutRes)
            }
            if (a.getBoolean(R.styleable.VeilLayout_veilLayout_veiled, false)) {
                // The view is not attached yet, so startShimmer does nothing here and the animator
                // starts in onAttachedToWindow.
                veil()
            }
        } finally {
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children written inside the veil in XML are its content.
        if (content == null && childCount > 0) {
            // Only the first child becomes content. If the layout attribute already set content,
            // the XML children stay as plain children and are not scanned for placeholders.
            content = getChildAt(0)
        }
    }

    /** Makes [layout] the content of the veil; it must have no parent yet. */
    fun setLayout(layout: View) {
        content?.let { removeView(it) }
        content = layout
        addView(layout)
        invalidateVeil()
    }

    fun setLayout(@LayoutRes layoutRes: Int) {
        setLayout(LayoutInflater.from(context).inflate(layoutRes, this, false))
    }

    fun veil() {
        if (isVeiled) return
        isVeiled = true
        setVeiledImages(layout, true)
        startShimmer()
        invalidateVeil()
    }

    fun unVeil() {
        if (!isVeiled) return
        isVeiled = false
        setVeiledImages(layout, false)
        stopShimmer()
        // Old rectangles are dropped, so a later veil() cannot draw them before the next layout
        // collects new ones.
        masks.clear()
        invalidate()
    }

    /** Measures the placeholders again, e.g. after the content's views changed visibility. */
    fun invalidateVeil() {
        if (!isVeiled) return
        // Positions are only known after layout.
        if (isLaidOut && !isLayoutRequested) {
            collectMasks()
            invalidate()
        } else {
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isVeiled) collectMasks()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isVeiled) startShimmer()
    }

    override fun onDetachedFromWindow() {
        stopShimmer()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children are drawn only when not veiled or when defaultChildVisible is set. The
        // placeholders are drawn after them, on top.
        if (!isVeiled || defaultChildVisible) {
            super.dispatchDraw(canvas)
        }
        if (!isVeiled) return
        val drawable = maskDrawable
        // A drawable replaces the gradient. It ignores corner radii and does not move with the
        // shimmer, although the animator keeps redrawing.
        if (drawable != null) {
            for ((rect, _) in masks) {
                drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                drawable.draw(canvas)
            }
            return
        }
        updateShader()
        for ((rect, cornerRadius) in masks) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint)
        }
    }

    private fun collectMasks() {
        masks.clear()
        layout?.let { collectMasks(it) }
    }

    private fun collectMasks(view: View) {
        // A hidden or zero-sized view gets no placeholder, and neither does anything inside it.
        if (view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return
        val configuration = (view as? VeilConfigurationProvider)?.veilConfiguration
        // A group with children and no configuration of its own is only walked through. A
        // configured group, an empty group or a leaf becomes one placeholder.
        if (configuration == null && view is ViewGroup && view.childCount > 0) {
            for (i in 0 until view.childCount) collectMasks(view.getChildAt(i))
            return
        }
        val config = configuration ?: Configuration(radius)
        tmpRect.set(0, 0, view.width, view.height)
        if (config.clipToView) {
            // For example, a view 200px wide with 16px side padding gets a rectangle from 16 to
            // 184.
            tmpRect.set(view.paddingLeft, view.paddingTop, view.width - view.paddingRight, view.height - view.paddingBottom)
        }
        if (!config.fillAlignment && view is TextView && !view.text.isNullOrEmpty() && view.layout != null) {
            // Ends at the text's own width, so short labels keep short placeholders.
            val textWidth = (0 until view.layout.lineCount).maxOf { view.layout.getLineWidth(it) }
            // For example, with no clipping, 8px of total padding on each side and a widest line
            // of 80px, right becomes min(200, 0 + 8 + 80 + 8) = 96 in a 200px-wide view.
            tmpRect.right = minOf(tmpRect.right, tmpRect.left + view.totalPaddingLeft + textWidth.toInt() + view.totalPaddingRight)
        }
        offsetDescendantRectToMyCoords(view, tmpRect)
        if (!tmpRect.isEmpty) masks.add(RectF(tmpRect) to config.cornerRadius)
    }

    private fun setVeiledImages(view: View?, veiled: Boolean) {
        when (view) {
            is VeilableImageView -> view.isVeiled = veiled
            is ViewGroup -> for (i in 0 until view.childCount) setVeiledImages(view.getChildAt(i), veiled)
        }
    }

    /**
     * For example, a width of 400 and a dropOff of 0.5 give a 200px band. At progress 0 the
     * translation is -200, so the band lies fully left of the view. At progress 1 the translation
     * is 400, just past the right edge. With CLAMP, everything outside the band keeps baseColor.
     */
    private fun updateShader() {
        // Before measuring, the width is 0. The floor of 1 keeps the band wider than zero.
        val width = width.toFloat().coerceAtLeast(1f)
        val band = width * dropOff
        if (maskPaint.shader == null) {
            maskPaint.shader = LinearGradient(
                0f, 0f, band, 0f,
                intArrayOf(baseColor, highlightColor, baseColor), floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        // The highlight band travels from before the left edge to past the right edge.
        shimmerMatrix.setTranslate(-band + (width + band) * shimmerProgress, 0f)
        maskPaint.shader.setLocalMatrix(shimmerMatrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Dropping the shader makes the next draw build one whose band fits the new width.
        maskPaint.shader = null
    }

    private fun startShimmer() {
        if (shimmer != null || !isAttachedToWindow) return
        shimmer = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SHIMMER_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            // Linear timing moves the band at a constant speed, one sweep every
            // SHIMMER_DURATION_MS.
            interpolator = LinearInterpolator()
            addUpdateListener {
                shimmerProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopShimmer() {
        shimmer?.cancel()
        shimmer = null
    }

    private companion object {
        const val SHIMMER_DURATION_MS = 1200L
    }
}
