/*
 * Displays one app message bound to a view model held in a relay that starts out empty. On attach,
 * each piece of UI subscribes to that view model through switchMap: the working indicator, the
 * animated background colour, the title text, the reused action child views, and a dismissal that
 * removes the view from its parent. Horizontal flings are passed to the view model as swipes. The
 * binding is created in onFinishInflate and must exist before onAttachedToWindow subscribes.
 */
package renlabex.ui.dashboard

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GestureDetectorCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import kotlin.math.absoluteValue
import renlabex.R
import renlabex.databinding.AppMessageViewBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.dashboard.message.AppMessageViewModel
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class AppMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    // Binding view

    private lateinit var binding: AppMessageViewBinding

    // View model

    private val viewModelRelay: BehaviorRelay<Optional<AppMessageViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    /**
     * Each UI subscription switchMaps over this, so assigning a new view model replaces every
     * inner stream at once.
     */
    private val viewModelObservable: Observable<AppMessageViewModel> = viewModelRelay.filterNull()

    /**
     * Kept between styles so a new animation can cancel the running one and start from its current
     * colour.
     */
    private var backgroundAnimator: ValueAnimator? = null

    /**
     * The !! cannot fail because the relay is created with a default value and so always holds
     * one.
     */
    var viewModel: AppMessageViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    // Scrap heaps

    private val actionScrapHeap = LinkedList<AppMessageActionView>()

    // Gesture detector

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // Both thresholds are compared strictly, so exactly 100 does not count as a swipe.
            private val SwipeDistanceThreshold = 100
            private val SwipeVelocityThreshold = 100

            // Returning true claims the gesture, so later move and up events reach the detector
            // and onFling can fire.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // If the start event is missing, the distance is measured from 0.
                val distanceX = e2.x - (e1?.x ?: 0f)
                val distanceY = e2.y - (e1?.y ?: 0f)
                // The movement must be mostly horizontal, long enough and fast enough; for
                // example, dx=150, dy=40, vx=500 gives a swipe, while dx=80 or dy=200 does not.
                return when {
                    (distanceX.absoluteValue <= distanceY.absoluteValue) -> false
                    (distanceX.absoluteValue <= SwipeDistanceThreshold) -> false
                    (velocityX.absoluteValue <= SwipeVelocityThreshold) -> false
                    else -> {
                        onSwipe()
                        true
                    }
                }
            }

            private fun onSwipe() {
                viewModel?.swiped()
            }
        }
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AppMessageViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.workingObservable }
            .distinctUntilChanged()
            .bindToLifecycle(view = this)
            .subscribe { working ->
                binding.working.visibility = if (working) VISIBLE else GONE
            }

        // isFirst belongs to each inner subscription, so it resets whenever a new view model
        // arrives.
        viewModelObservable
            .switchMap { viewModel ->
                // The first style of each view model is applied without animation
                var isFirst = true
                viewModel.styleObservable
                    .distinctUntilChanged()
                    .map { style -> style to isFirst }
                    .doOnNext { isFirst = false }
            }
            .bindToLifecycle(view = this)
            .subscribe { (style, isFirst) ->
                backgroundAnimator?.cancel()
                // Mid-animation, this is the colour currently shown; before any style has been
                // applied, it falls back to brand_darker.
                val fromColor = backgroundAnimator?.animatedValue as? Int ?: context.getColor(R.color.brand_darker)
                val animator = ValueAnimator
                    .ofArgb(fromColor, style.backgroundColor(context))
                    .setDuration(if (isFirst) 0L else 300L)
                animator.addUpdateListener { animator ->
                    setBackgroundColor(animator.animatedValue as Int)
                }
                animator.start()
                // For animated changes, the start colour is painted at once rather than waiting
                // for the first update callback.
                if (!isFirst) {
                    setBackgroundColor(animator.animatedValue as Int)
                }
                backgroundAnimator = animator
            }

        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(view = this)
            .bindText(textView = binding.text)

        viewModelObservable
            .switchMap { it.actionViewModelsObservable }
            .bindToLifecycle(view = this)
            .subscribe { actionViewModels ->
                ScrapHeap.prepareForCount(
                    count = actionViewModels.size,
                    parent = binding.actions,
                    scrapHeap = actionScrapHeap,
                    layoutRes = R.layout.app_message_action_view
                )
                // This assumes binding.actions holds at least one AppMessageActionView per action
                // view model after prepareForCount; otherwise the cast fails.
                actionViewModels.forEachIndexed { index, actionViewModel ->
                    val actionView = binding.actions.getChildAt(index) as AppMessageActionView
                    actionView.viewModel = actionViewModel
                }
            }

        // take(1) sits after switchMap, so only one dismissal per attach removes the view, even if
        // the view model changes.
        viewModelObservable
            .switchMap { it.dismissSingle.toObservable() }
            .take(1)
            .bindToLifecycle(view = this)
            .subscribe {
                (parent as? ViewGroup)?.removeView(this)
            }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes to the detector, and its result tells the parent whether the event was
        // consumed.
        return gestureDetector.onTouchEvent(event)
    }
}
