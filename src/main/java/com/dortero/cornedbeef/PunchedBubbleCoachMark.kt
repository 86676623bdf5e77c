/*
 * Shows a coach mark whose content is a full-size overlay. The overlay dims everything, clears a
 * rounded hole around a target view and places a text bubble whose triangular arrow points at an
 * anchor. The builder collects the settings, and build() passes it to the private constructor,
 * which hands the context, anchor, timeout and fit-system-windows flag to CoachMark. The overlay
 * reads the builder while laying out, drawing and handling touches. onLayout computes the hole,
 * bubble position and arrow path in the overlay's own coordinates, and onDraw and onTouchEvent
 * rely on them.
 */
package com.dortero.cornedbeef

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Scales by the display density and rounds to the nearest pixel; for example, 8 dp at density 2.75
 * gives 22.
 */
internal fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

/**
 * Coach mark that dims the window except for a hole punched around the target view, with a text
 * bubble whose arrow points at the anchor from below or above it.
 */
class PunchedBubbleCoachMark private constructor(
    private val builder: PunchedBubbleCoachMarkBuilder
) : CoachMark(builder.context, builder.anchor, builder.timeout, builder.popupWindowFitsSystemWindows) {

    // Returns a new overlay that takes its settings from builder.
    override fun createContentView(): View = OverlayView(context)

    @SuppressLint("ViewConstructor")
    private inner class OverlayView(context: Context) : FrameLayout(context) {
        private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.overlayColor }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLEAR mode erases the pixels it covers to transparent instead of painting over them.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.bubbleColor }
        private val arrowPath = Path()
        private val hole = RectF()
        // Half the arrow's base width and also the gap between the anchor and the bubble, in
        // pixels.
        private val arrowSize = 8.dpToPx(context)
        // A reused buffer for getLocationOnScreen; each call overwrites it, so every result is
        // read before the next call.
        private val location = IntArray(2)
        // Set in onLayout in overlay coordinates; anchorX is the x of the arrow tip.
        private var anchorX = 0f
        private var anchorTop = 0f
        private var anchorBottom = 0f

        // The text stays white whatever bubbleColor is, and padding applies equally on all four
        // sides.
        private val bubble = TextView(context).apply {
            text = builder.message
            setTextColor(Color.WHITE)
            maxWidth = builder.bubbleMaxWidth
            setPadding(builder.padding, builder.padding, builder.padding, builder.padding)
            background = GradientDrawable().apply {
                setColor(builder.bubbleColor)
                cornerRadius = 8.dpToPx(context).toFloat()
            }
        }

        init {
            // A FrameLayout skips onDraw by default; this turns drawing on so the dimming, hole
            // and arrow appear.
            setWillNotDraw(false)
            // Software layer, so the hole clears only the dimming and not what lies below the popup.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // Wrap content lets the bubble measure to its text, up to bubbleMaxWidth; onLayout
            // uses these measured sizes.
            addView(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            // The overlay's own screen origin is read first, so the later screen positions can be
            // made relative to it.
            getLocationOnScreen(location)
            val originX = location[0]
            val originY = location[1]
            builder.targetView.getLocationOnScreen(location)
            val target = builder.targetView
            hole.set(
                (location[0] - originX).toFloat(), (location[1] - originY).toFloat(),
                (location[0] - originX + target.width).toFloat(), (location[1] - originY + target.height).toFloat()
            )
            // A negative inset grows the rect: extendPunchHole 4 turns a 100x40 target into a
            // 108x48 hole.
            hole.inset(-builder.extendPunchHole, -builder.extendPunchHole)

            builder.anchor.getLocationOnScreen(location)
            // Example: an anchor at screen x 300, 200 wide, with the overlay at x 0 and offset 0.5
            // gives anchorX 400.
            anchorX = location[0] - originX + builder.anchor.width * builder.targetOffset
            anchorTop = (location[1] - originY).toFloat()
            anchorBottom = anchorTop + builder.anchor.height

            // The bubble is centred on the arrow as far as the overlay's width allows.
            val bubbleLeft = (anchorX - bubble.measuredWidth / 2f).roundToInt()
                .coerceIn(0, (width - bubble.measuredWidth).coerceAtLeast(0))
            // Below the anchor, the bubble's top sits arrowSize under the anchor's bottom; above
            // it, the bubble's bottom sits arrowSize over the anchor's top.
            val bubbleTop = if (builder.showBelowAnchor) {
                anchorBottom.roundToInt() + arrowSize
            } else {
                anchorTop.roundToInt() - arrowSize - bubble.measuredHeight
            }
            // Clamping example: anchorX 500, a bubble 300 wide and an overlay 600 wide give 350,
            // which is clamped to 300. A bubble wider than the overlay gets a range of just 0.
            bubble.layout(bubbleLeft, bubbleTop, bubbleLeft + bubble.measuredWidth, bubbleTop + bubble.measuredHeight)

            // onLayout can run many times, so the old triangle is cleared before a new one is
            // added.
            arrowPath.reset()
            if (builder.showBelowAnchor) {
                arrowPath.moveTo(anchorX, anchorBottom)
                // The base lies one pixel inside the bubble's top edge, so the triangle overlaps
                // the bubble.
                arrowPath.lineTo(anchorX - arrowSize, bubbleTop.toFloat() + 1)
                arrowPath.lineTo(anchorX + arrowSize, bubbleTop.toFloat() + 1)
            } else {
                arrowPath.moveTo(anchorX, anchorTop)
                arrowPath.lineTo(anchorX - arrowSize, (bubbleTop + bubble.measuredHeight).toFloat() - 1)
                arrowPath.lineTo(anchorX + arrowSize, (bubbleTop + bubble.measuredHeight).toFloat() - 1)
            }
            arrowPath.close()
        }

        override fun onDraw(canvas: Canvas) {
            // Order matters: the hole must be cleared after the dimming, and the arrow drawn last
            // so the clear does not erase it where they overlap.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
            // Without an override the hole is a pill around the target.
            val radius = builder.punchHoleRadiusOverride ?: (minOf(hole.width(), hole.height()) / 2f)
            // For example, a 108x48 hole gets radius 24, which makes its short ends semicircles.
            canvas.drawRoundRect(hole, radius, radius, clearPaint)
            canvas.drawPath(arrowPath, arrowPaint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Only the finger lift acts, but returning true for every event, DOWN included, keeps
            // the rest of each gesture coming to this view.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // A tap in the hole with no target listener goes to the else branch. There, if no
                // global listener is set, the safe call yields null and the mark is dismissed.
                if (hole.contains(event.x, event.y) && builder.onTargetClickListener != null) {
                    builder.onTargetClickListener?.onClick(builder.targetView)
                } else {
                    builder.onGlobalClickListener?.onClick(this) ?: dismiss()
                }
            }
            return true
        }
    }

    /**
     * Settings of a [PunchedBubbleCoachMark]: [anchor] is what the bubble points at, the target
     * view (the anchor unless set) is what the hole is punched around.
     */
    class PunchedBubbleCoachMarkBuilder(
        internal val context: Context,
        internal val anchor: View,
        internal val message: String
    ) {
        /**
         * Defaults to the anchor, so the hole and the arrow share one view unless setTargetView is
         * called.
         */
        internal var targetView: View = anchor
        internal var targetOffset = 0.5f
        internal var showBelowAnchor = true
        internal var padding = 8.dpToPx(context)
        /**
         * Int.MAX_VALUE leaves the bubble's width limited only by its layout.
         */
        internal var bubbleMaxWidth = Int.MAX_VALUE
        internal var timeout = 0L
        internal var popupWindowFitsSystemWindows = false
        /**
         * toInt is needed because the ARGB literal is larger than Int's range as a Long.
         */
        internal var overlayColor = 0x99000000.toInt()
        internal var bubbleColor = Color.DKGRAY
        internal var extendPunchHole = 0f
        /**
         * While null, onDraw uses half the hole's shorter side as the radius.
         */
        internal var punchHoleRadiusOverride: Float? = null
        internal var onGlobalClickListener: View.OnClickListener? = null
        internal var onTargetClickListener: View.OnClickListener? = null

        /** Where along the anchor's width (0 to 1) the arrow points. */
        fun setTargetOffset(targetOffset: Float) = apply { this.targetOffset = targetOffset }

        fun setShowBelowAnchor(showBelowAnchor: Boolean) = apply { this.showBelowAnchor = showBelowAnchor }

        fun setPadding(padding: Int) = apply { this.padding = padding }

        fun setBubbleMaxWidth(bubbleMaxWidth: Int) = apply { this.bubbleMaxWidth = bubbleMaxWidth }

        fun setTargetView(targetView: View) = apply { this.targetView = targetView }

        /** Milliseconds until the mark dismisses itself; 0 keeps it until dismissed. */
        fun setTimeout(timeout: Long) = apply { this.timeout = timeout }

        fun setPopupWindowFitsSystemWindows(fits: Boolean) = apply { popupWindowFitsSystemWindows = fits }

        fun setOverlayColor(overlayColor: Int) = apply { this.overlayColor = overlayColor }

        fun setBubbleColor(bubbleColor: Int) = apply { this.bubbleColor = bubbleColor }

        /** Pixels the hole reaches beyond the target view on each side. */
        fun setExtendPunchHole(extendPunchHole: Float) = apply { this.extendPunchHole = extendPunchHole }

        /**
         * Replaces the pill radius; 0 gives square corners.
         */
        fun setPunchHoleRadiusOverride(radius: Float) = apply { punchHoleRadiusOverride = radius }

        /** Taps outside the hole; without a listener they dismiss the mark. */
        fun setOnGlobalClickListener(listener: View.OnClickListener) = apply { onGlobalClickListener = listener }

        /** Taps inside the hole; without a listener they count as global taps. */
        fun setOnTargetClickListener(listener: View.OnClickListener) = apply { onTargetClickListener = listener }

        /**
         * Each call makes a new mark that shares this builder, so later setter calls can still
         * change what built marks lay out, draw or do on touch.
         */
        fun build(): CoachMark = PunchedBubbleCoachMark(this)
    }
}
