/*
 * Shows a pager of media pages over a darkened background image that changes with the selected
 * page, and lets a vertical drag on the current page's content close the activity. The shared view
 * model drives the screen. Its data source fills the pager adapter, its selected index picks the
 * background frame, and its chrome state hides or shows the system bars and the app bar. Pager
 * callbacks write the selection and focus state back to it. A touch listener on swipeInterceptor
 * uses fields kept across events to send each event to the pager, to the zoomable image inside it,
 * or to move the content. The binding exists only between onCreateView and onDestroyView, while
 * the velocity tracker lives until onDestroy.
 */
package com.renlabex.education.android.ui.media.show

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.core.view.updatePaddingRelative
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.viewpager2.widget.ViewPager2
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentMediaShowBinding
import kotlin.math.abs
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class MediaShowFragment : BaseFragment() {

    override val screenName: Screen? = null

    /**
     * Content translationY captured at ACTION_DOWN; while dragging, the translation is this value
     * plus the finger's vertical delta.
     */
    private var startY = 0f
    /**
     * Raw screen coordinates from ACTION_DOWN, so the deltas do not shift as the dragged view
     * itself moves.
     */
    private var initialTouchY = 0f
    private var initialTouchX = 0f
    /**
     * Becomes true once vertical movement outweighs horizontal movement, and is reset on every
     * ACTION_UP or ACTION_CANCEL.
     */
    private var isBeingDragged = false
    /**
     * Set when a second pointer appears before a drag has begun; later forwarding then skips the
     * pager and reaches only the zoomable image.
     */
    private var pointerCountExceededOne = false
    /**
     * True while the pager rests between two pages, in which case every touch goes straight to the
     * pager; reset in onDestroyView.
     */
    internal var pagerIsOffset = false

    /**
     * Scoped to the media_show_navigation graph, so every fragment in that graph gets the same
     * instance.
     */
    internal val viewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(
        R.id.media_show_navigation
    )
    /**
     * One tracker per fragment instance, cleared at the start and end of each gesture and recycled
     * in onDestroy.
     */
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    private var _binding: FragmentMediaShowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentMediaShowBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMediaShowBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pagerAdapter and springAnim are locals captured by the observers and the touch listener
        // below, so they share state for as long as this view lives.
        val pager = binding.pager
        var pagerAdapter: MediaShowFragmentAdapter? = null
        var springAnim: SpringAnimation? = null

        // The first emission creates the adapter and registers the page callback; later emissions
        // only swap the adapter's data, so the callback is never registered twice.
        viewModel.dataSource.observe(overriddenViewLifecycleOwner) {
            if (pagerAdapter == null) {
                pagerAdapter = MediaShowFragmentAdapter(this, it).also { adapter ->
                    pager.adapter = adapter
                }

                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        viewModel.setSelectedIndex(position)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // A nonzero offset means the pager sits between pages; for example, 0.3
                        // partway through a swipe sets the flag, and settling on a page at 0
                        // clears it.
                        pagerIsOffset = !(positionOffset == 0f)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        // Pages are focused only while the pager is idle.
                        when (state) {
                            ViewPager2.SCROLL_STATE_IDLE -> viewModel.setFocusState(MediaShowFocusState.Focus)
                            else -> viewModel.setFocusState(MediaShowFocusState.Blur)
                        }
                    }
                }.also {
                    // Called once by hand before registering, so the view model starts in the
                    // Focus state before any scroll happens.
                    it.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
                    pager.registerOnPageChangeCallback(it)
                }
            } else {
                pagerAdapter?.dataSource = it
            }

            // Runs after every data update, restoring the pager to the index held by the view
            // model without an animation.
            pager.setCurrentItem(viewModel.unsafeSelectedIndex, false)
        }

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.title = it
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // True on API 29 and below; there the app bar is always padded, and inset changes never
        // force the chrome to Visible.
        val useLightStatusBar = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            // Pad the app bar for the system bars when they are visible, or always on
            // API 29 and below.
            val isVisible = insets.isVisible(
                WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
            )
            if (isVisible || useLightStatusBar) {
                val systemBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.appBarLayout.updatePaddingRelative(
                    start = systemBarsInset.left,
                    top = systemBarsInset.top,
                    end = systemBarsInset.right
                )
            }
            // System bars shown by the system make the chrome visible.
            if (isVisible && !useLightStatusBar) {
                viewModel.setChromeState(MediaShowChromeState.Visible)
            }
            // The insets are returned unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener insets
        }

        // Update the background feature image whenever the viewed image changes
        viewModel.selectedIndex.switchMap { index ->
            viewModel.typeFor(index)
        }.observe(overriddenViewLifecycleOwner) { optional ->
            val featureGif = when (val type = optional.unwrap()) {
                is MediaPreviewType.Image -> type.viewModel.featureGif
                is MediaPreviewType.Video -> type.viewModel.featureGif
                // With no type for the index, the background and the switcher stay unchanged.
                null -> return@observe
            }

            (binding.backgroundSwitcher.nextView as ImageView).apply {
                // Recycle the bitmap of the view that is about to be shown.
                (drawable as? BitmapDrawable)?.bitmap?.recycle()

                // Copies the source frame at the origin, then multiplies the whole canvas by dark
                // gray, which scales every color channel down.
                fun drawFeatureFrame(bitmap: Bitmap, canvas: Canvas) {
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    // Darken the frame with a multiply blend.
                    canvas.drawRect(
                        0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(),
                        Paint().apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                            color = Color.DKGRAY
                        }
                    )
                }

                // On API 28 and above the frame is recorded into a Picture and turned into a
                // bitmap. Below that, a bitmap of the same size is allocated, using ARGB_8888 when
                // the source has no config, and drawn into directly.
                fun generateBitmapRenderPipeline(bitmap: Bitmap): Bitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Bitmap.createBitmap(Picture().apply {
                            drawFeatureFrame(bitmap, beginRecording(bitmap.width, bitmap.height))
                            endRecording()
                        })
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config
                                ?: Bitmap.Config.ARGB_8888
                        ).apply {
                            // Marks the new bitmap as opaque.
                            setHasAlpha(false)
                            drawFeatureFrame(bitmap, Canvas(this))
                        }
                    }

                // Without a feature frame the next view is cleared, so switching to it shows no
                // image.
                if (featureGif != null) {
                    val processedFrame = generateBitmapRenderPipeline(featureGif)
                    setImageDrawable(BitmapDrawable(processedFrame))
                } else {
                    setImageDrawable(null)
                }
            }

            // Switch to the updated background.
            binding.backgroundSwitcher.showNext()
        }


        // Routes touches to the [pager], or drags the presented content vertically to dismiss it.
        binding.swipeInterceptor.setOnTouchListener { _, event ->
            if (pagerIsOffset) {
                // includeSelf is true here, so the pager's own dispatch handles the event and can
                // finish the page change.
                return@setOnTouchListener binding.pager.manualDispatchTouchEvent(event, true)
            }

            // A multi-touch event before any drag goes only to the zoomable image, so the pager
            // itself never sees it.
            if (event.pointerCount > 1 && !isBeingDragged) {
                pointerCountExceededOne = true
                return@setOnTouchListener binding.pager.manualDispatchTouchEvent(event, false)
            }

            when (event.actionMasked) {
                // The down event always reaches the pager first, and the listener returns false
                // whether or not drag setup succeeds.
                MotionEvent.ACTION_DOWN -> {
                    pointerCountExceededOne = false
                    binding.pager.manualDispatchTouchEvent(event, true)

                    // A missing page fragment or missing dismissible content leaves this gesture
                    // without drag setup.
                    val fragment =
                        pagerAdapter?.getFragment(binding.pager.currentItem)
                            ?: return@setOnTouchListener false
                    val view = fragment.presentedContentDismissible
                        ?: return@setOnTouchListener false

                    // A running spring from an earlier gesture is stopped, so the new drag starts
                    // from the view's current translation.
                    springAnim?.cancel()

                    // The spring rests at translation 0 with no bounce and low stiffness; the up
                    // handler changes the target when dismissing.
                    springAnim = SpringAnimation(view, DynamicAnimation.TRANSLATION_Y).apply {
                        spring = SpringForce(0f).apply {
                            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
                            stiffness = SpringForce.STIFFNESS_LOW
                        }
                    }

                    initialTouchY = event.rawY
                    initialTouchX = event.rawX
                    startY = view.translationY

                    velocityTracker.clear()
                    velocityTracker.addMovement(event)
                    return@setOnTouchListener false
                }
                // Until a drag starts, each move is still forwarded, to the pager or, after
                // multi-touch, to the zoomable image only.
                MotionEvent.ACTION_MOVE -> {
                    val fragment =
                        pagerAdapter?.getFragment(binding.pager.currentItem)
                            ?: return@setOnTouchListener binding.pager.manualDispatchTouchEvent(
                                event,
                                forcePagerFinish = !pointerCountExceededOne
                            )
                    val view = fragment.presentedContentDismissible
                        ?: return@setOnTouchListener binding.pager.manualDispatchTouchEvent(
                            event,
                            forcePagerFinish = !pointerCountExceededOne
                        )

                    if (!isBeingDragged) binding.pager.manualDispatchTouchEvent(
                        event,
                        forcePagerFinish = !pointerCountExceededOne
                    )

                    velocityTracker.addMovement(event)

                    val deltaY = event.rawY - initialTouchY
                    val deltaX = event.rawX - initialTouchX

                    // For example, deltaY 30 and deltaX 10 start a drag. The deciding move does
                    // not translate the view; only later moves do.
                    isBeingDragged = if (!isBeingDragged) {
                        // Intercept the gesture if the user is clearly dragging in the
                        // vertical direction.
                        abs(deltaY) > abs(deltaX)
                    } else {
                        // If already dragging, follow the finger on the Y axis.
                        view.translationY = startY + deltaY
                        // Returns `true` to continue intercepting motion events.
                        true
                    }
                    return@setOnTouchListener isBeingDragged
                }
                // Ends the gesture: the event is forwarded to the pager when nothing was being
                // dragged, otherwise the content is dismissed or sprung back.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val view = pagerAdapter?.getFragment(binding.pager.currentItem)
                        ?.presentedContentDismissible

                    if (view == null || !isBeingDragged) {
                        return@setOnTouchListener binding.pager.manualDispatchTouchEvent(
                            event,
                            forcePagerFinish = !pointerCountExceededOne
                        )
                    } else {
                        // Snaps the content to the final finger position before the spring takes
                        // over.
                        view.translationY = startY + (event.rawY - initialTouchY)
                        velocityTracker.addMovement(event)
                        // A unit of 1000 gives the velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000)

                        val velocityY = velocityTracker.yVelocity
                        // For a root that is 2000 px tall, the threshold is 400 px.
                        val distanceThreshold = binding.root.height * 0.2f

                        val deltaY = event.rawY - initialTouchY

                        // Distance plus one hundredth of the velocity decides the outcome. With a
                        // 2000 px root, deltaY 300 at 1500 px/s gives 315 and springs back, while
                        // 300 at 12000 px/s gives 420 and dismisses. The sign of deltaY picks the
                        // exit direction.
                        if (isBeingDragged && abs(deltaY) + abs(velocityY / 100) > distanceThreshold) {
                            val finalPosition = if (deltaY < 0) {
                                -binding.root.height.toFloat()
                            } else {
                                binding.root.height.toFloat()
                            }
                            springAnim?.setStartVelocity(velocityY)
                            springAnim?.animateToFinalPosition(finalPosition)

                            // The activity finishes with no enter animation and
                            // media_show_exit_animation as the exit.
                            activity?.run {
                                finish()

                                overridePendingTransition(
                                    0,
                                    R.anim.media_show_exit_animation
                                )
                            }
                        } else {
                            // A short or slow drag springs the content back to translation 0.
                            springAnim?.animateToFinalPosition(0f)
                        }
                    }
                    // Every up or cancel resets the gesture state and reports the event as
                    // handled.
                    isBeingDragged = false
                    pointerCountExceededOne = false
                    velocityTracker.clear()
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }

        // The first when shows or hides the system bars; the second animates the app bar to match.
        // Any other state changes neither.
        viewModel.chromeState.observe(overriddenViewLifecycleOwner) {
            val window = requireActivity().window
            val content = window.findViewById<View>(android.R.id.content)
            val controller = WindowInsetsControllerCompat(window, content)

            when (it) {
                MediaShowChromeState.Gone, MediaShowChromeState.LowProfile -> {
                    // 1. Hide the system bars and enter a at-least-semi-fullscreen state
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    // 2. Configure the system bars such that a swipe shows them again
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                }
                MediaShowChromeState.Entry, MediaShowChromeState.Visible -> {
                    controller.show(WindowInsetsCompat.Type.systemBars())
                }
                else -> Unit
            }

            when (it) {
                MediaShowChromeState.Gone, MediaShowChromeState.LowProfile -> {
                    // Fades the app bar out and slides it up by its measured height over 400 ms.
                    binding.appBarLayout.animate().alpha(0f)
                        .translationY(-binding.appBarLayout.measuredHeight.toFloat())
                        .setDuration(400).setInterpolator(AccelerateInterpolator(2f)).start()
                }
                MediaShowChromeState.Entry, MediaShowChromeState.Visible -> {
                    binding.appBarLayout.animate().alpha(1f).translationY(0f).setDuration(400)
                        .setInterpolator(DecelerateInterpolator(2f)).start()
                }
                else -> Unit
            }
        }
    }

    /**
     * Each resume adds a one-shot observer. It gets the current chrome state once its owner is
     * active, turns Entry into Visible, and then removes itself.
     */
    override fun onResume() {
        super.onResume()

        viewModel.chromeState.observe(
            overriddenViewLifecycleOwner,
            object : Observer<MediaShowChromeState> {
                override fun onChanged(state: MediaShowChromeState) {
                    if (state == MediaShowChromeState.Entry) {
                        viewModel.setChromeState(MediaShowChromeState.Visible)
                    }

                    viewModel.chromeState.removeObserver(this)
                }
            }
        )
    }

    /**
     * Recycles the bitmaps of all switcher children before dropping the binding. Resetting the
     * offset flag keeps a new view from sending every touch to the pager.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.backgroundSwitcher.children.forEach { view ->
            (view as? ImageView)?.let {
                (it.drawable as? BitmapDrawable)?.bitmap?.recycle()
            }
        }

        _binding = null
        pagerIsOffset = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only here because the tracker is a val kept across view recreations.
        velocityTracker.recycle()
    }
}

/**
 * When includeSelf is true, the pager's normal dispatch handles the event. Otherwise the event
 * goes only to the first SubsamplingScaleImageView on the first-child path, and that view's result
 * is returned.
 */
internal fun ViewPager2.manualDispatchTouchEvent(motionEvent: MotionEvent, includeSelf: Boolean): Boolean {
    return if (includeSelf) {
        dispatchTouchEvent(motionEvent)
    } else {
        val consumedByPhotoView = dispatchPhotoViewTouchEvents(motionEvent)
        if (includeSelf) dispatchTouchEvent(motionEvent) || consumedByPhotoView
        else consumedByPhotoView
    }
}

// Only the first child is inspected; nested groups are followed down their first child.
private fun ViewGroup.dispatchPhotoViewTouchEvents(event: MotionEvent): Boolean {
    (0 until childCount)
        .map { getChildAt(it) }
        .forEach {
            return when (it) {
                is ViewGroup -> it.dispatchPhotoViewTouchEvents(event)
                is SubsamplingScaleImageView -> it.dispatchTouchEvent(event)
                else -> false
            }
        }
    // A group with no children consumes nothing.
    return false
}
