/*
 * A view group that shows a response text input made of an editable content container, a
 * single-line placeholder and a send button, all driven by a stream of view models. The
 * subscriptions made on attach each switch to the latest view model's streams and push their
 * values into the inflated children. Text edits, focus loss, taps and send clicks go back the
 * other way, to whichever view model is current, through take(1). All subscriptions are bound to
 * the view's lifecycle. onMeasure picks one placeholder from the stored list and sizes the
 * children, and onLayout pins the send button and placeholder to the bottom edge and the content
 * container to the top.
 */
package renlabex.ui.input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicBoolean
import renlabex.R
import renlabex.databinding.ResponseInputTextContainerBinding
import renlabex.utility.extension.unwrap

internal class ResponseInputTextContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    private val transitionDelegate: ResponseInputTransitionDelegate,
    private val viewModelObservable: Observable<ResponseInputTextContainerViewModel>
) : AppCompatViewGroup(context, attrs, defStyleAttr) {

    /**
     * Written by the placeholders subscription and read only in onMeasure, which is why that
     * subscription calls requestLayout after assigning it; an empty list leaves the placeholder's
     * current text untouched.
     */
    private var placeholders: List<CharSequence> = emptyList()

    private val binding: ResponseInputTextContainerBinding

    init {
        // One TypedValue serves every theme lookup in this block, so each resourceId is read right
        // after its own resolveAttribute call and before the next one overwrites it.
        val typedValue = TypedValue()

        // Mask drawn over the children, tinted with the toolbar colour
        foreground = AppCompatResources.getDrawable(context, R.drawable.response_input_mask)?.also {
            context.theme.resolveAttribute(R.attr.toolbarColor, typedValue, true)
            DrawableCompat.setTint(it, ContextCompat.getColor(context, typedValue.resourceId))
        }

        context.theme.resolveAttribute(R.attr.responseInputTextBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)

        // Passing this as the parent attaches the inflated views as direct children, which is what
        // onMeasure and onLayout position through binding.
        binding = ResponseInputTextContainerBinding.inflate(LayoutInflater.from(context), this)

        // Turn off shadow by default
        elevation = 0f

        // Pressing dims the button to 40% alpha, cancelling any running fade first so it cannot
        // overwrite the dimmed value; release or cancel fades back to full alpha over 200 ms.
        binding.send.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.send.animate().cancel()
                    binding.send.alpha = .4f
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    binding.send.animate().alpha(1f).setDuration(200).start()
                }
            }
            // Returning false leaves the event unconsumed, so the button's normal click handling,
            // and the clicks() stream below, still see the tap.
            return@setOnTouchListener false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .map { it.textViewModel.attachmentsViewModel }
            .bindToLifecycle(this)
            .subscribe { binding.attachmentsContainer.viewModel = it }

        // doOnNext runs before subscribe, so for each value the tint is set first (colorPrimary
        // when true, disabledColor when false) and then the enabled flag.
        viewModelObservable
            .switchMap { it.sendEnabledObservable }
            .bindToLifecycle(this)
            .doOnNext {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(if (it) androidx.appcompat.R.attr.colorPrimary else R.attr.disabledColor, typedValue, true)
                binding.send.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId))
            }
            .subscribe { binding.send.isEnabled = it }

        // The first visibility value is applied without animation
        viewModelObservable
            .switchMap {
                // Created inside switchMap, so a fresh flag exists per view model: for emissions
                // true then false, the pairs are (true, true) and then (false, false), and only
                // the second animates.
                val ignoreStartAnimation = AtomicBoolean(true)
                it.sendVisibleObservable
                    .map { ignoreStartAnimation.get() to it }
                    .doOnNext { ignoreStartAnimation.set(false) }
            }
            .bindToLifecycle(this)
            .subscribe { (ignoreAnimation, visible) ->
                if (visible) {
                    // Made visible before fading in; setListener(null) keeps the hide listener
                    // from an earlier fade-out off this animation.
                    binding.send.isVisible = true
                    binding.send.animate()
                        .alpha(1f)
                        .setDuration(if (ignoreAnimation) 0L else transitionDelegate.transitionDuration())
                        .setListener(null)
                        .start()
                } else {
                    binding.send.animate()
                        .alpha(0f)
                        .setDuration(if (ignoreAnimation) 0L else transitionDelegate.transitionDuration())
                        .setListener(GoneOnCompletionAnimatorListener(binding.send))
                        .start()
                }
            }

        // Each click reads the current view model once; a second click before that read completes
        // replaces the first through switchMap.
        binding.send.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.send() }

        viewModelObservable
            .switchMap { it.placeholderVisibleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.placeholder.isVisible = it }

        viewModelObservable
            .switchMap { it.placeholdersObservable }
            .bindToLifecycle(this)
            .subscribe {
                placeholders = it
                requestLayout()
            }

        viewModelObservable
            .switchMap { it.mediaPlaceholderVisibleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.placeholder.setCompoundDrawablesWithIntrinsicBounds(if (it) R.drawable.ic_attachment_placeholder else 0, 0, 0, 0) }

        viewModelObservable
            .switchMap { it.textVisibleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.contentContainer.isVisible = it }

        val textViewModelObservable = viewModelObservable.map { it.textViewModel }

        // Only present values are applied. The comparison with the field's current text skips
        // values that merely echo what was just typed, which keeps the cursor from jumping.
        textViewModelObservable
            .switchMap { it.textObservable }
            .filter { it.isPresent }
            .map { it.unwrap()!! }
            .bindToLifecycle(this)
            .filter { !TextUtils.equals(binding.text.text, it) }
            .subscribe {
                binding.text.setText(it)
                // Move the cursor to the end of the text
                binding.text.setSelection(it.length)
            }

        // Each text change is paired with the current text view model. distinctUntilChanged
        // compares only the strings, so a new view model with unchanged text is not notified
        // again.
        binding.text.textChanges()
            .switchMap {
                textViewModelObservable.take(1).map { viewModel -> viewModel to it.toString() }
            }
            .distinctUntilChanged { (_, firstText), (_, secondText) -> firstText.contentEquals(secondText) }
            // Skip the initial value emitted on subscription
            .skip(1)
            .bindToLifecycle(this)
            .subscribe { (viewModel, text) -> viewModel.setText(text) }

        textViewModelObservable
            .switchMap { it.requestFocusObservable }
            .bindToLifecycle(this)
            .subscribe {
                // A true value focuses the field if needed and asks for the keyboard; false clears
                // focus and hides the keyboard using the field's window token.
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (it) {
                    if (!binding.text.hasFocus()) {
                        binding.text.requestFocus()
                    }
                    inputMethodManager.showSoftInput(binding.text, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    if (binding.text.hasFocus()) {
                        binding.text.clearFocus()
                    }
                    inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                }
            }

        // skipInitialValue drops the focus state reported on subscription so only real changes
        // count, and replayingShare lets both subscribers below share one focus listener.
        val focusChanges = binding.text.focusChanges().skipInitialValue().replayingShare()

        // Losing focus reports inputDidBlur to the current text view model.
        focusChanges
            .filter { !it }
            .switchMap { textViewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.inputDidBlur() }

        // The delegate's transition begins before the visibility change is applied, so that change
        // can be animated.
        viewModelObservable
            .switchMap { it.hasAttachmentsObservable }
            .bindToLifecycle(this)
            .doOnNext { transitionDelegate.beginDelayedTransition() }
            .subscribe { binding.attachmentsContainer.isVisible = it }

        // A tap on the container or the field gaining focus both report inputTapped.
        Observable.merge(
            clicks(),
            focusChanges.filter { it }
        )
            .switchMap { textViewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.inputTapped() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = binding.text
        val send = binding.send
        val placeholder = binding.placeholder
        val contentContainer = binding.contentContainer
        val attachmentsContainer = binding.attachmentsContainer

        // Use the first placeholder that fits without being ellipsized
        if (placeholders.size > 1) {
            // Each candidate is measured at most full width, and the loop stops at the first one
            // whose first line has no ellipsis. For example, if the first of two candidates
            // ellipsizes, i becomes 1, the second is measured, and it is kept if it fits. If every
            // candidate ellipsizes, the last one stays.
            var i = 0
            do {
                placeholder.text = placeholders[i]
                placeholder.measure(
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    heightMeasureSpec
                )
            } while (++i < placeholders.size && placeholder.layout.getEllipsisCount(0) != 0)
        } else if (placeholders.size == 1) {
            placeholder.text = placeholders[0]
        }

        // Only the sizes are used and the modes are ignored, so the view always takes the full
        // given width.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val isSendVisible = send.visibility != View.GONE
        val isContentContainerVisible = contentContainer.visibility != View.GONE
        val isPlaceholderVisible = placeholder.visibility != View.GONE

        if (isSendVisible) {
            send.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST))
        }

        if (isPlaceholderVisible) {
            // This exactly measures the placeholder so the TextView knows the correct width and how much to ellipsize
            placeholder.measure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(placeholder.layoutParams.height, MeasureSpec.EXACTLY)
            )
        }

        if (isContentContainerVisible) {
            // Without a text layout yet, measure against the full available height
            if (text.layout == null) {
                contentContainer.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
                )
            } else {
                // Cap the height at the attachments plus six times the text size
                val maxHeight = (((if (attachmentsContainer.visibility != View.GONE) attachmentsContainer.layoutParams.height else 0) + text.textSize * 6)).toInt()

                contentContainer.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                )
            }
        }

        // The height is the tallest visible child, or 0 when none is visible.
        setMeasuredDimension(
            widthSize,
            maxOf(
                maxOf(
                    if (isSendVisible) send.measuredHeight else 0,
                    if (isPlaceholderVisible) placeholder.measuredHeight else 0
                ),
                if (isContentContainerVisible) contentContainer.measuredHeight else 0
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val send = binding.send
        val placeholder = binding.placeholder
        val contentContainer = binding.contentContainer

        // These are the content edges inside the padding; send is anchored at bottom-right,
        // placeholder at bottom-left, and the content container at top-left.
        val sl = paddingLeft
        val st = paddingTop
        val sr = measuredWidth - paddingRight
        val sb = measuredHeight - paddingBottom

        if (send.visibility != View.GONE) {
            send.layout(sr - send.measuredWidth, sb - send.measuredHeight, sr, sb)
        }

        if (placeholder.visibility != View.GONE) {
            placeholder.layout(sl, sb - placeholder.measuredHeight, sl + placeholder.measuredWidth, sb)
        }

        if (contentContainer.visibility != View.GONE) {
            contentContainer.layout(sl, st, sl + contentContainer.measuredWidth, st + contentContainer.measuredHeight)
        }

        // super is called only after the children have been placed.
        super.onLayout(true, l, t, r, b)
    }
}
