/*
 * Image view that shows bitmaps as a circle and can cut an oval notch out of its lower-right
 * corner. After each drawable change, applyStyle picks one of two styles: a bitmap drawable gets
 * CENTER_CROP, clipping and a round outline, while any other drawable gets the scale type, outline
 * provider and clip flag the caller last set. The setter overrides save caller values into the
 * nonBitmap fields, but not while blockScaleTypeOverride is raised during applyStyle. The notch is
 * an oval path, rebuilt when the size changes and excluded from drawing in onDraw.
 */
package com.renlabex.common.android.ui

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
import com.renlabex.common.android.R
import kotlin.math.max

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class CircleImageView : Hilt_CircleImageView {

    // While set, style changes come from the bitmap handling and are not stored as the non-bitmap settings
    private var blockScaleTypeOverride = false
    // Reads false while the base constructor runs, before the field initialisers have run
    private val fieldsInitialized: Boolean = true
    /**
     * These initialisers run after the base constructor, so they capture the outline provider and
     * clip flag it left, replacing anything the overrides stored earlier; each constructor
     * captures the scale type the same way.
     */
    private var nonBitmapOutlineProvider: ViewOutlineProvider? = outlineProvider
    private var nonBitmapScaleType: ImageView.ScaleType
    private var nonBitmapClipToOutline: Boolean = clipToOutline
    /**
     * Null until the first style pass, so one of the two branches of applyStyle always runs once;
     * after that, styles change only when the drawable switches between bitmap and non-bitmap.
     */
    private var lastUpdateWasBitmap: Boolean? = null

    /**
     * Created on first use without synchronization, so it must stay on one thread.
     */
    private val avatarClip by lazy(LazyThreadSafetyMode.NONE) {
        AvatarClip()
    }

    /**
     * Turning this on rebuilds the notch path for the current size; turning it off only redraws,
     * and onDraw then skips the clip.
     */
    var clipOutCommonAvatarInfoShape: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                updateCommonAvatarClip()
            }
        }

    constructor(context: Context) : super(context) {
        nonBitmapScaleType = super.getScaleType()
        updateOutlineProviderAndScaleType()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        nonBitmapScaleType = super.getScaleType()
        updateOutlineProviderAndScaleType()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        nonBitmapScaleType = super.getScaleType()
        updateOutlineProviderAndScaleType()
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        if (blockScaleTypeOverride) super.setScaleType(scaleType) else {
            nonBitmapScaleType = scaleType
            super.setScaleType(scaleType)
        }
    }

    override fun setOutlineProvider(provider: ViewOutlineProvider?) {
        if (blockScaleTypeOverride) super.setOutlineProvider(provider) else {
            nonBitmapOutlineProvider = provider
            super.setOutlineProvider(provider)
        }
    }

    override fun setClipToOutline(clipToOutline: Boolean) {
        if (blockScaleTypeOverride) super.setClipToOutline(clipToOutline) else {
            nonBitmapClipToOutline = clipToOutline
            super.setClipToOutline(clipToOutline)
        }
    }

    public override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // This can run from the base constructor while fieldsInitialized still reads false; each
        // constructor runs the style pass itself once the fields are ready.
        if (fieldsInitialized) updateOutlineProviderAndScaleType()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (clipOutCommonAvatarInfoShape) updateCommonAvatarClip()
    }

    private fun updateCommonAvatarClip() {
        if (clipOutCommonAvatarInfoShape) avatarClip.onSizeChanged()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (clipOutCommonAvatarInfoShape) avatarClip.withClip(canvas) { super.onDraw(canvas) }
        else super.onDraw(canvas)
    }

    private fun updateOutlineProviderAndScaleType() {
        blockScaleTypeOverride = true
        applyStyle(this)
        blockScaleTypeOverride = false
    }

    private inner class AvatarClip(
        private val path: Path = Path(),
        private val rectF: RectF = RectF(),
        private val size: Float = context.resources.getDimension(R.dimen.avatar_information_icon_size),
        private val outlineWidth: Float = context.resources.getDimension(
            R.dimen.avatar_information_icon_clip_outline_width,
        ),
        private val pullEnd: Float = context.resources.getDimension(
            R.dimen.avatar_information_icon_pull_end,
        ),
    ) {

        fun withClip(canvas: Canvas, block: (Canvas) -> Unit) {
            canvas.withInverseClip(path) { block(canvas) }
        }

        fun onSizeChanged() {
            // Places a size-by-size square on the bottom edge, pullEnd in from the right, then
            // widens it by outlineWidth on each side. With a 200x200 view, size 40, pullEnd 4 and
            // outlineWidth 2, this gives (156,160,196,200), then (154,158,198,202).
            rectF.set(
                measuredWidth - size - pullEnd,
                measuredHeight - size,
                measuredWidth - pullEnd,
                measuredHeight.toFloat(),
            )
            rectF.inset(-outlineWidth, -outlineWidth)
            path.reset()
            path.addOval(rectF, Path.Direction.CW)
        }
    }

    companion object {
        /**
         * The radius is half the larger side, so a 100x100 view gets radius 50, a full circle.
         */
        val bitmapOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, max(view.width, view.height) / 2f)
        }

        private fun applyStyle(imageView: CircleImageView) {
            if (imageView.drawable is BitmapDrawable) {
                // Applies only on the first pass after a switch to a bitmap; these assignments go
                // through the overrides, which skip saving while blockScaleTypeOverride is true.
                if (imageView.lastUpdateWasBitmap != true) {
                    imageView.lastUpdateWasBitmap = true

                    imageView.clipToOutline = true
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.outlineProvider = bitmapOutlineProvider
                }
            } else if (imageView.lastUpdateWasBitmap != false) {
                imageView.lastUpdateWasBitmap = false

                // Restores the caller's settings. A value set from outside while a bitmap is shown
                // is saved and applied at once.
                imageView.clipToOutline = imageView.nonBitmapClipToOutline
                imageView.scaleType = imageView.nonBitmapScaleType
                imageView.outlineProvider = imageView.nonBitmapOutlineProvider
            }
        }
    }
}
