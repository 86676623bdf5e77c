/*
 * A message banner that shows whichever view model is currently set and reports horizontal flings
 * to that model as swipes. The model is held in a relay. On each attach, several streams use
 * switchMap so that only the latest model drives the working indicator, background colour, title
 * text and action views. These subscriptions are bound to the view's lifecycle. The binding is
 * created in onFinishInflate, so the view must be inflated from XML before it is attached. When
 * the model's dismiss signal fires, the view removes itself from its parent.
 */
package com.renlabex.education.android.ui.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GestureDetectorCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.AppMessageViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.LinkedList
import kotlin.math.abs

class AppMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the relay always has a value and the getter's `!!` holds;
     * assigning null stores an empty Optional.
     */
    private val viewModelRelay: BehaviorRelay<Optional<AppMessageViewModel>> =
        BehaviorRelay.createDefault<Optional<AppMessageViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * Passed to ViewUtils.prepareForScrappableCount on every actions update, so the same
     * AppMessageActionView instances are kept between calls.
     */
    private val actionScrapHeap = LinkedList<AppMessageActionView>()
    private val gestureDetector: GestureDetectorCompat

    var viewModel: AppMessageViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) {
            viewModelRelay.accept(viewModel.toOptional())
        }
    private lateinit var binding: AppMessageViewBinding

    init {
        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

            private val SWIPE_DISTANCE_THRESHOLD = 100
            private val SWIPE_VELOCITY_THRESHOLD = 100

            // Returning true here lets the detector keep tracking the gesture; otherwise onFling
            // would never be reached.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A missing start event is measured from 0.
                val distanceX = event2.x - (event1?.x ?: 0f)
                val distanceY = event2.y - (event1?.y ?: 0f)
                // A swipe must be mostly horizontal, longer than 100 px and faster than 100 px/s.
                // For example, dx=150, dy=40, vx=500 counts as a swipe, while dx=80 is ignored.
                if (abs(distanceX) > abs(distanceY) &&
                        abs(distanceX) > SWIPE_DISTANCE_THRESHOLD &&
                        abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    onSwipe()
                    return true
                }
                return false
            }

            private fun onSwipe() {
                viewModel?.swiped()
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AppMessageViewBinding.bind(this)
    }

    private var backgroundAnimator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.workingObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isWorking -> binding.working.visibility = if (isWorking) View.VISIBLE else View.GONE }

        viewModelObservable
            .switchMap { viewModel ->
                var first = true
                // `first` is reset for each new model, so that model's first style is applied with
                // duration 0 and later styles animate.
                viewModel.styleObservable
                    .distinctUntilChanged()
                    .map { style -> style to first }
                    .doOnNext { first = false }
            }
            .bindToLifecycle(this)
            .subscribe { (style, immediate: Boolean) ->
                backgroundAnimator?.cancel()
                // Starts from the colour the cancelled animator last reached, so a style change
                // during a fade continues from the current colour instead of jumping.
                val lastColor = backgroundAnimator?.animatedValue as? Int ?: context.getColor(R.color.education_blue_darker)
                backgroundAnimator = ValueAnimator.ofArgb(lastColor, style.backgroundColor(context)).apply {
                    duration = if (immediate) 0 else 300
                    addUpdateListener { setBackgroundColor(it.animatedValue as Int) }
                    start()
                    if (!immediate) {
                        // Sets the colour from the animator's current value at once, before the
                        // first update callback.
                        setBackgroundColor(animatedValue as Int)
                    }
                }
            }

        viewModelObservable
            .switchMap { viewModel -> viewModel.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.text)

        viewModelObservable
            .switchMap { viewModel -> viewModel.actionViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                val actionCount = viewModels.size

                // Prepare actionLayout to have the right number of views.
                val actionLayout = binding.actions
                // Brings the child count to actionCount before the loop below reads children by
                // index and casts each to AppMessageActionView.
                ViewUtils.prepareForScrappableCount(actionCount, actionLayout, actionScrapHeap,
                        R.layout.app_message_action_view)
                // Now everything is ready, update the views with ViewModels.
                viewModels.forEachIndexed { index, model -> (actionLayout.getChildAt(index) as AppMessageActionView).viewModel = model }
            }

        // take(1) lets only the first dismiss act; after that, this subscription completes for the
        // rest of the attach.
        viewModelObservable
            .switchMap { viewModel -> viewModel.dismissSingle.toObservable() }
            .take(1)
            .bindToLifecycle(this)
            .subscribe {
                (parent as? ViewGroup)?.removeView(this)
            }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes to the detector. Because onDown returns true, the view consumes each
        // gesture that starts on it.
        return gestureDetector.onTouchEvent(event)
    }
}
