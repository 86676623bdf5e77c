/*
 * Shows a pager of media pages over a darkened copy of the selected item's feature image, and lets
 * the user drag the current page's dismissible content vertically to close the activity. The view
 * model supplies the pager's data, title, selected index, background source and chrome state, and
 * the page callback reports selection and focus back to it. A touch listener on swipeInterceptor
 * gets every event and decides per gesture whether to pass it to the pager, to the first
 * SubsamplingScaleImageView in the pager's first-child chain, or to move the dismissible content.
 * Background bitmaps are recycled when replaced and when the view is destroyed, while the velocity
 * tracker lasts until onDestroy.
 */
package renlabex.ui.media.show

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
import kotlin.math.abs
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentMediaShowBinding
import renlabex.ui.base.BaseFragment
import renlabex.utility.extension.unwrap
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class MediaShowFragment : BaseFragment() {

    override val screenName: Screen? = null

    private var _binding: FragmentMediaShowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException from checkNotNull.
     */
    private val binding: FragmentMediaShowBinding
        get() = checkNotNull(_binding)

    /**
     * Scoped to the media_show_navigation graph, so every destination in that graph gets the same
     * instance.
     */
    internal val viewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(R.id.media_show_navigation)

    /**
     * True whenever the pager rests between two pages, meaning any nonzero offset; while true, the
     * touch listener hands each event straight to the pager.
     */
    internal var pagerIsOffset = false
    /**
     * The dismissible's translationY at ACTION_DOWN, used as the base the vertical drag delta is
     * added to.
     */
    private var startY: Float = 0f
    /**
     * Set once a move's vertical travel beats its horizontal travel; cleared on ACTION_UP or
     * ACTION_CANCEL when a dismissible exists.
     */
    private var isBeingDragged = false
    /**
     * Records that a second finger touched before any vertical drag, so later moves skip the pager
     * and go only to the image view.
     */
    private var pointerCountExceededOne = false
    /**
     * Obtained once per fragment instance and recycled in onDestroy, so it outlives view
     * recreation.
     */
    private val velocityTracker = VelocityTracker.obtain()
    /**
     * Raw screen coordinates of ACTION_DOWN; raw values stay stable while the dismissible itself
     * is being translated.
     */
    private var initialTouchY: Float = 0f
    private var initialTouchX: Float = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMediaShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = binding.pager
        // Shared by the data observer and the touch listener; stays null until the first emission,
        // so earlier touches find no page fragment.
        var adapter: MediaShowFragmentAdapter? = null
        viewModel.dataSource.observe(overriddenViewLifecycleOwner()) { dataSource ->
            if (adapter == null) {
                // Only the first emission creates the adapter and registers the callback; later
                // emissions swap the data source, so the callback is never registered twice.
                adapter = MediaShowFragmentAdapter(this, dataSource).apply {
                    pager.adapter = this
                }
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) = viewModel.setSelectedIndex(position)

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        pagerIsOffset = !(positionOffset == 0f)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            viewModel.setFocusState(MediaShowFocusState.Focus)
                        } else {
                            viewModel.setFocusState(MediaShowFocusState.Blur)
                        }
                    }
                }.apply {
                    // Invoking IDLE by hand makes the focus state start as Focus before any scroll
                    // happens.
                    onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
                    pager.registerOnPageChangeCallback(this)
                }
            } else {
                checkNotNull(adapter).dataSource = dataSource
            }
            // After every emission the pager jumps without animation to the view model's index,
            // which keeps the position when the data source is replaced.
            pager.setCurrentItem(viewModel.unsafeSelectedIndex, false)
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) { title ->
            binding.toolbar.title = title
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // On Q and older the app bar padding is always applied and the chrome state is never
        // forced to Visible here.
        val shouldForceExpand = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (insets.isVisible(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()) ||
                shouldForceExpand
            ) {
                // Pads the app bar by the system bar insets so the toolbar sits below the status
                // bar and clear of side bars.
                val systemBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.appBarLayout.updatePaddingRelative(
                    start = systemBarInset.left,
                    top = systemBarInset.top,
                    end = systemBarInset.right
                )
            }
            if (insets.isVisible(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()) &&
                !shouldForceExpand
            ) {
                // When the bars appear on newer versions, for example after a system swipe, the
                // chrome state follows so the app bar is shown too.
                viewModel.setChromeState(MediaShowChromeState.Visible)
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }

        // switchMap drops the previous index's typeFor source and follows only the current one.
        viewModel.selectedIndex.switchMap { index ->
            viewModel.typeFor(index)
        }.observe(overriddenViewLifecycleOwner()) { state ->
            val type = state.unwrap() ?: return@observe
            // Both preview kinds supply their feature image the same way; a null one clears the
            // background.
            val bitmap = when (type) {
                is MediaPreviewType.Image -> type.viewModel.featureGif
                is MediaPreviewType.Video -> type.viewModel.featureGif
            }
            // The switcher's hidden view takes the new image, and the bitmap it held is recycled
            // first because that view is not on screen.
            val imageView = binding.backgroundSwitcher.nextView as ImageView
            (imageView.drawable as? BitmapDrawable)?.let { it.bitmap.recycle() }
            if (bitmap != null) {
                // From P on, the darkened drawing is recorded into a Picture and a bitmap is
                // created from it; older versions draw into a software bitmap directly.
                val backgroundBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val picture = Picture()
                    picture.beginRecording(bitmap.width, bitmap.height).also { canvas ->
                        drawFeatureGif(bitmap, canvas)
                    }
                    picture.endRecording()
                    Bitmap.createBitmap(picture)
                } else {
                    // Same size as the source, using its config or ARGB_8888 when it has none;
                    // setHasAlpha(false) marks the result opaque.
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888).apply {
                        setHasAlpha(false)
                        val canvas = Canvas(this)
                        drawFeatureGif(bitmap, canvas)
                    }
                }
                imageView.setImageDrawable(BitmapDrawable(backgroundBitmap))
            } else {
                imageView.setImageDrawable(null)
            }
            // Switches the displayed child to the view just filled.
            binding.backgroundSwitcher.showNext()
        }

        // Recreated on each ACTION_DOWN for the current page's dismissible; the old one is
        // cancelled first so two springs never drive translationY at once.
        var spring: SpringAnimation? = null
        binding.swipeInterceptor.setOnTouchListener { _, motionEvent ->
            if (pagerIsOffset) {
                // While a page swipe is in progress the pager gets the whole event, so the swipe
                // can finish.
                return@setOnTouchListener binding.pager.manualDispatchTouchEvent(motionEvent, true)
            }

            // A second finger before any vertical drag sends events only down the pager's
            // first-child chain to the image view for pinch zoom, and never lets the pager page.
            if (motionEvent.pointerCount > 1 && !isBeingDragged) {
                pointerCountExceededOne = true
                return@setOnTouchListener binding.pager.manualDispatchTouchEvent(motionEvent, false)
            }

            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pointerCountExceededOne = false
                    // The pager always sees ACTION_DOWN, so it can still start a horizontal swipe
                    // later in the gesture.
                    binding.pager.manualDispatchTouchEvent(motionEvent, true)
                    adapter?.getFragment(pager.currentItem)?.let { mediaShowPageFragment ->
                        mediaShowPageFragment.presentedContentDismissible?.let { dismissible ->
                            spring?.cancel()
                            spring = SpringAnimation(dismissible, DynamicAnimation.TRANSLATION_Y).apply {
                                setSpring(SpringForce(0f).apply {
                                    dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
                                    stiffness = SpringForce.STIFFNESS_LOW
                                })
                            }
                            this@MediaShowFragment.initialTouchY = motionEvent.rawY
                            this@MediaShowFragment.initialTouchX = motionEvent.rawX
                            startY = dismissible.translationY
                            velocityTracker.clear()
                            velocityTracker.addMovement(motionEvent)
                        }
                    }
                    return@setOnTouchListener false
                }
                MotionEvent.ACTION_MOVE -> {
                    adapter?.getFragment(pager.currentItem)?.let { mediaShowPageFragment ->
                        mediaShowPageFragment.presentedContentDismissible?.let { dismissible ->
                            if (!isBeingDragged) binding.pager.manualDispatchTouchEvent(motionEvent, !pointerCountExceededOne)
                            velocityTracker.addMovement(motionEvent)
                            // Example: 30 px down and 10 px sideways locks the vertical drag; 10
                            // px down and 30 px sideways leaves it unlocked, and the next move is
                            // tested again.
                            val deltaY = motionEvent.rawY - initialTouchY

                            if (!isBeingDragged) {
                                // The drag locks into vertical dismissal only when vertical travel
                                // beats horizontal; until then the pager keeps receiving the same
                                // moves so it can start a horizontal swipe.
                                isBeingDragged = abs(deltaY) > abs(motionEvent.rawX - initialTouchX)
                            } else {
                                dismissible.translationY = startY + deltaY
                            }
                            // Once locked, the pager no longer gets moves and the listener reports
                            // the event as consumed.
                            return@setOnTouchListener isBeingDragged
                        }
                    }
                    // With no page fragment or no dismissible, moves go to the pager as before.
                    return@setOnTouchListener binding.pager.manualDispatchTouchEvent(motionEvent, !pointerCountExceededOne)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val dismissible = adapter?.getFragment(pager.currentItem)?.presentedContentDismissible
                    if (dismissible != null && isBeingDragged) {
                        // The last position comes from the up event itself, since it may differ
                        // from the last move.
                        dismissible.translationY = startY + (motionEvent.rawY - initialTouchY)
                        velocityTracker.addMovement(motionEvent)
                        // 1000 gives velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity((1000))
                        val yVelocity = velocityTracker.yVelocity
                        val deltaY = motionEvent.rawY - initialTouchY

                        // Example with a 2000 px tall root: threshold is 400; 350 px at 5000 px/s
                        // gives 400 and springs back, while 6000 px/s gives 410 and dismisses.
                        // Direction follows deltaY, not the velocity.
                        if (isBeingDragged && (abs(deltaY) + abs(yVelocity / 100) > binding.root.height * 0.2f)) {
                            // Slide the content off screen in the drag direction and finish with the exit animation.
                            val endY = if (deltaY < 0) -binding.root.height.toFloat() else binding.root.height.toFloat()
                            spring?.setStartVelocity(yVelocity)
                            spring?.animateToFinalPosition(endY)
                            activity?.let {
                                it.finish()
                                // Called after finish to replace the exit animation; 0 means no
                                // enter animation for the activity shown next.
                                it.overridePendingTransition(0, R.anim.media_show_exit_animation)
                            }
                        } else {
                            // Get back to the original position of the view with spring animation
                            spring?.animateToFinalPosition(0f)
                        }
                        isBeingDragged = false
                        pointerCountExceededOne = false
                        velocityTracker.clear()
                        return@setOnTouchListener true
                    }
                    // A gesture that never locked into a drag ends normally in the pager.
                    return@setOnTouchListener binding.pager.manualDispatchTouchEvent(motionEvent, !pointerCountExceededOne)
                }
            }
            // Other actions, such as a second pointer going down mid-drag, reach neither the pager
            // nor the image.
            return@setOnTouchListener false
        }

        viewModel.chromeState.observe(overriddenViewLifecycleOwner()) { state ->
            val window = requireActivity().window
            // A new controller is built for each emission from the activity's current window.
            val insetController = WindowInsetsControllerCompat(window, window.findViewById<View>(android.R.id.content)!!)
            when (state) {
                MediaShowChromeState.Gone, MediaShowChromeState.LowProfile -> {
                    // Gone and LowProfile are handled the same here: system bars hidden and app
                    // bar faded out.
                    insetController.hide(WindowInsetsCompat.Type.systemBars())
                    insetController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                }
                MediaShowChromeState.Visible, MediaShowChromeState.Entry -> {
                    insetController.show(WindowInsetsCompat.Type.systemBars())
                }
            }
            when (state) {
                MediaShowChromeState.Gone, MediaShowChromeState.LowProfile -> {
                    // The app bar slides up by its own measured height while fading, over 400 ms.
                    binding.appBarLayout.animate()
                        .alpha(0f)
                        .translationY(-binding.appBarLayout.measuredHeight.toFloat())
                        .setDuration(400L)
                        .setInterpolator(AccelerateInterpolator(2f))
                        .start()
                }
                MediaShowChromeState.Visible, MediaShowChromeState.Entry -> {
                    binding.appBarLayout.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(400L)
                        .setInterpolator(DecelerateInterpolator(2f))
                        .start()
                }
            }
        }
    }

    // Draws the bitmap darkened by a multiply blend with dark gray.
    private fun drawFeatureGif(bitmap: Bitmap, canvas: Canvas) {
        // Drawn at the origin without scaling; the canvas always matches the bitmap's size, so the
        // rectangle below covers all of it.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        Paint().apply {
            // MULTIPLY scales each channel by DKGRAY's 0x44 out of 0xFF, so a red channel of 255
            // ends near 68.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            color = Color.DKGRAY
        }.also { paint ->
            canvas.drawRect(
                /* left */ 0f,
                /* top */ 0f,
                /* right */ canvas.width.toFloat(),
                /* bottom */ canvas.height.toFloat(),
                /* paint */ paint
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // LiveData delivers the latest value when the observer becomes active, so an Entry state
        // becomes Visible once per resume and the observer then removes itself.
        viewModel.chromeState.observe(overriddenViewLifecycleOwner(), object : Observer<MediaShowChromeState> {
            override fun onChanged(state: MediaShowChromeState) {
                if (state == MediaShowChromeState.Entry) {
                    viewModel.setChromeState(MediaShowChromeState.Visible)
                }
                // Remove observer because we only want to change state on resume once.
                viewModel.chromeState.removeObserver(this)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both switcher children are recycled here because binding throws once _binding is cleared
        // below.
        val backgroundSwitcher = binding.backgroundSwitcher
        for (view in backgroundSwitcher.children) {
            if (view is ImageView) {
                val drawable = view.drawable
                (if (drawable is BitmapDrawable) drawable else null)?.bitmap?.recycle()
            }
        }
        _binding = null
        // Reset so a recreated view does not start by forwarding every touch to the pager.
        pagerIsOffset = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker belongs to the fragment, not the view, so it is released only when the
        // fragment itself is destroyed.
        velocityTracker.recycle()
    }
}

/**
 * With includeSelf the pager's normal dispatch handles the event; without it, the pager is skipped
 * and only the image view chain receives it.
 */
fun ViewPager2.manualDispatchTouchEvent(motionEvent: MotionEvent, includeSelf: Boolean): Boolean {
    if (includeSelf) return dispatchTouchEvent(motionEvent)

    val imageViewPagerEventsHandled = dispatchPhotoViewTouchEvents(this, motionEvent)
    return if (includeSelf) {
        dispatchTouchEvent(motionEvent) || imageViewPagerEventsHandled
    } else {
        imageViewPagerEventsHandled
    }
}

// Forwards the event down the first child chain until a SubsamplingScaleImageView is reached.
private fun dispatchPhotoViewTouchEvents(viewGroup: ViewGroup, motionEvent: MotionEvent): Boolean {
    viewGroup.let {
        // Takes the child at index 0 at each level; an empty group, or a leaf that is neither a
        // ViewGroup nor a SubsamplingScaleImageView, yields false.
        val childrenCount = it.getChildCount()
        return (0 until childrenCount).map { childIndex -> it.getChildAt(childIndex) }
            .firstOrNull()?.let {
                when (it) {
                    is ViewGroup -> dispatchPhotoViewTouchEvents(it, motionEvent)
                    is SubsamplingScaleImageView -> it.dispatchTouchEvent(motionEvent)
                    else -> false
                }
            } ?: false
    }
}
