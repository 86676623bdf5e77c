/*
 * A compound input view built from a text field, a send button, a placeholder line and an
 * attachments strip, all driven by a stream of view models. On attach it subscribes to that stream
 * and uses switchMap to follow the newest view model's streams for visibility, enablement,
 * placeholder text, field text and focus. It also sends user edits, send taps, blur and taps back
 * to whichever view model is current. Placeholder candidates only trigger a relayout. onMeasure
 * then picks the first one that fits, sizes the children and takes the tallest as its height, and
 * onLayout pins send to the bottom right, the placeholder to the bottom left and the content to
 * the top left.
 */
package com.renlabex.common.android.ui.input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.ResponseInputTextContainerBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicBoolean

class ResponseInputTextContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val transitionDelegate: ResponseInputTransitionDelegate,
    private val viewModelObservable: Observable<ResponseInputTextContainerViewModel>
) : AppCompatViewGroup(context, attrs, defStyleAttr) {

    private val binding: ResponseInputTextContainerBinding
    /**
     * Candidate placeholder texts in order of preference, replaced by a subscription and read in
     * onMeasure to choose the one shown.
     */
    private var placeholders: List<CharSequence> = emptyList()

    init {
        // One TypedValue serves both theme lookups, since each resourceId is read right after its
        // resolveAttribute call.
        val typedValue = TypedValue()

        // The mask drawable is tinted with the theme's toolbarColor; if the drawable cannot be
        // loaded, the foreground is set to null.
        foreground = AppCompatResources.getDrawable(
            context,
            R.drawable.response_input_mask
        )?.also { drawable ->
            context.theme.resolveAttribute(
                R.attr.toolbarColor,
                typedValue,
                true
            )

            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, typedValue.resourceId))
        }

        context.theme.resolveAttribute(
            R.attr.responseInputTextBackground,
            typedValue,
            true
        )

        setBackgroundResource(typedValue.resourceId)

        // Inflating with this as parent attaches the layout's views directly to this group, so
        // onMeasure and onLayout size and place them without a wrapper.
        binding = ResponseInputTextContainerBinding
            .inflate(LayoutInflater.from(context), this)

        elevation = 0f

        // Press feedback dims send to 40% on down and fades it back to full over 200 ms on up or
        // cancel.
        binding.send.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A running fade-in is cancelled so it cannot overwrite the dimmed alpha.
                    binding.send.animate().cancel()
                    binding.send.alpha = .4f
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    binding.send
                        .animate()
                        .alpha(1f)
                        .setDuration(200)
                        .start()
                }
            }

            // The event is not consumed, so the button's normal click handling, and the clicks()
            // stream below, still work.
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .map { it.textViewModel.attachmentsViewModel }
            .bindToLifecycle(this)
            .subscribe { binding.attachmentsContainer.setViewModel(it) }

        // Each enabled value first recolors the icon, colorPrimary when enabled and disabledColor
        // otherwise, then sets isEnabled in subscribe.
        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::sendEnabledObservable)
            .bindToLifecycle(this)
            .doOnNext { enabled ->
                val typedValue = TypedValue()

                context.theme.resolveAttribute(
                    if (enabled) {
                        androidx.appcompat.R.attr.colorPrimary
                    } else {
                        R.attr.disabledColor
                    },
                    typedValue,
                    true
                )

                binding.send.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId))
            }
            .subscribe { binding.send.isEnabled = it }

        // The first visibility update of each view model is applied without animation
        viewModelObservable.switchMap { viewModel ->
            val firstSendVisibilityUpdate = AtomicBoolean(true)

            // The flag is created inside switchMap, so each new view model starts fresh. Its first
            // value is paired with true and gets duration 0, so the initial state snaps into
            // place, while later values animate with the delegate's duration.
            viewModel.sendVisibleObservable
                .map { visible -> firstSendVisibilityUpdate.get() to visible }
                .doOnNext { firstSendVisibilityUpdate.set(false) }
        }.bindToLifecycle(this)
            .subscribe { (firstUpdate, visible) ->
                if (visible) {
                    binding.send.visibility = View.VISIBLE
                    // Clearing the listener stops one attached by an earlier hide from running
                    // when this fade-in ends.
                    binding.send.animate()
                        .alpha(1f)
                        .setDuration(if (firstUpdate) 0 else transitionDelegate.transitionDuration())
                        .setListener(null)
                        .start()
                } else {
                    // After the fade to 0, visibility is left to the listener passed here.
                    binding.send.animate()
                        .alpha(0f)
                        .setDuration(if (firstUpdate) 0 else transitionDelegate.transitionDuration())
                        .setListener(GoneOnCompletionAnimatorListener(binding.send))
                        .start()
                }
            }

        // Each tap sends to the current view model via take(1), which answers at once only if
        // viewModelObservable replays its latest value to new subscribers.
        binding.send.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.send() }

        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::placeholderVisibleObservable)
            .bindToLifecycle(this)
            .subscribe { visible ->
                binding.placeholder.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::placeholdersObservable)
            .bindToLifecycle(this)
            .subscribe { placeholders ->
                this.placeholders = placeholders
                // The visible text is chosen during measuring, so a new list needs a layout pass
                // to take effect.
                requestLayout()
            }

        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::mediaPlaceholderVisibleObservable)
            .bindToLifecycle(this)
            .subscribe { visible ->
                binding.placeholder.setCompoundDrawablesWithIntrinsicBounds(
                    if (visible) R.drawable.ic_attachment_placeholder else 0, 0, 0, 0
                )
            }

        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::textVisibleObservable)
            .bindToLifecycle(this)
            .subscribe { visible ->
                binding.contentContainer.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        val textViewModelObservable = viewModelObservable
            .map(ResponseInputTextContainerViewModel::textViewModel)

        // Model text reaches the field only when present and different from what the field already
        // holds, so an echo of the user's own edit does not reset the cursor.
        textViewModelObservable
            .switchMap(ResponseInputTextViewModel::textObservable)
            .filter(Optional<*>::isPresent)
            .map { it.unwrap() as CharSequence }
            .bindToLifecycle(this)
            .filter { newText -> !TextUtils.equals(binding.text.text, newText) }
            .subscribe { newText ->
                binding.text.setText(newText)
                // The cursor is placed after the last character of the new text.
                binding.text.setSelection(newText.length)
            }

        // textChanges emits the field's current text on subscribe; skip(1) drops it so attaching
        // does not write it back. For example, with "hi" in the field at attach, "hi" is skipped,
        // and typing "!" calls setText("hi!") on the current model. Consecutive equal strings are
        // forwarded once.
        binding.text.textChanges()
            .switchMap { chars ->
                textViewModelObservable
                    .take(1)
                    .map { it to chars.toString() }
            }
            .distinctUntilChanged { (_, prev), (_, next) ->
                TextUtils.equals(prev, next)
            }
            .skip(1)
            .bindToLifecycle(this)
            .subscribe { (viewModel, chars) ->
                viewModel.setText(chars)
            }

        // The hasFocus checks avoid requesting focus the field already has or clearing focus it
        // lacks.
        textViewModelObservable
            .switchMap(ResponseInputTextViewModel::requestFocusObservable)
            .bindToLifecycle(this)
            .subscribe { shouldFocus ->
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                if (shouldFocus) {
                    if (!binding.text.hasFocus()) {
                        binding.text.requestFocus()
                    }

                    inputMethodManager.showSoftInput(
                        binding.text,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                } else {
                    if (binding.text.hasFocus()) {
                        binding.text.clearFocus()
                    }

                    inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                }
            }

        // skipInitialValue drops the focus state reported on subscribe. replayingShare lets the
        // blur and tap subscribers below share one upstream subscription.
        val focusChanges = binding.text.focusChanges()
            .skipInitialValue()
            .replayingShare()

        focusChanges
            .filter(false::equals)
            .switchMap { textViewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.inputDidBlur() }

        // beginDelayedTransition runs before the visibility change, so that change falls inside
        // the transition.
        viewModelObservable
            .switchMap(ResponseInputTextContainerViewModel::hasAttachmentsObservable)
            .bindToLifecycle(this)
            .doOnNext { transitionDelegate.beginDelayedTransition() }
            .subscribe { hasAttachments ->
                binding.attachmentsContainer.visibility = if (hasAttachments) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        // Both a tap on this container and the field gaining focus report inputTapped.
        Observable
            .merge(clicks(), focusChanges.filter { it })
            .switchMap { textViewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.inputTapped() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textView = binding.text
        val sendView = binding.send
        val placeholderText = binding.placeholder
        val contentContainer = binding.contentContainer
        val attachmentsContainer = binding.attachmentsContainer

        // Use the first placeholder that fits without being ellipsized
        if (placeholders.size > 1) {
            // Each candidate is measured at most the given width, and the loop stops at the first
            // whose first line has no ellipsis. With three candidates where only the first is
            // ellipsized, i ends at 2 and the second stays set. If none fits, the last candidate
            // remains.
            var i = 0

            do {
                placeholderText.text = placeholders[i]
                placeholderText.measure(
                    MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(widthMeasureSpec),
                        MeasureSpec.AT_MOST
                    ),
                    heightMeasureSpec
                )
                i++
            } while (i < placeholders.size && placeholderText.layout.getEllipsisCount(0) != 0)
        } else if (placeholders.size == 1) {
            // A single candidate is set without a fitting check.
            placeholderText.text = placeholders[0]
        }

        // The given sizes are used whatever the spec mode: width becomes this view's width and
        // maxHeight caps the children.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        val sendVisible = sendView.visibility != View.GONE
        val contentVisible = contentContainer.visibility != View.GONE
        val placeholderVisible = placeholderText.visibility != View.GONE

        if (sendVisible) {
            sendView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            )
        }

        if (placeholderVisible) {
            // The placeholder takes the full width and exactly the height in its layout params.
            placeholderText.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(placeholderText.layoutParams.height, MeasureSpec.EXACTLY)
            )
        }

        if (contentVisible) {
            // Until the text has a layout, content may grow to maxHeight. After that it is capped
            // at the attachments height plus six text sizes, for example 120 + 42 × 6 = 372 px.
            if (textView.layout == null) {
                contentContainer.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                )
            } else {
                val attachmentsHeight = if (attachmentsContainer.visibility != View.GONE) {
                    attachmentsContainer.layoutParams.height
                } else {
                    0
                }

                contentContainer.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        (attachmentsHeight + textView.textSize * 6).toInt(),
                        MeasureSpec.AT_MOST
                    )
                )
            }
        }

        // Height is that of the tallest visible child; padding is not added to it.
        setMeasuredDimension(
            width,
            maxOf(
                if (sendVisible) sendView.measuredHeight else 0,
                if (placeholderVisible) placeholderText.measuredHeight else 0,
                if (contentVisible) contentContainer.measuredHeight else 0,
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val sendView = binding.send
        val placeholderText = binding.placeholder
        val contentContainer = binding.contentContainer

        // Children are placed inside the padding: send at the bottom right, the placeholder at the
        // bottom left and the content at the top left, using their measured sizes.
        val left = paddingLeft
        val top = paddingTop
        val right = measuredWidth - paddingRight
        val bottom = measuredHeight - paddingBottom

        if (sendView.visibility != View.GONE) {
            sendView.layout(
                right - sendView.measuredWidth,
                bottom - sendView.measuredHeight,
                right,
                bottom
            )
        }

        if (placeholderText.visibility != View.GONE) {
            placeholderText.layout(
                left,
                bottom - placeholderText.measuredHeight,
                left + placeholderText.measuredWidth,
                bottom
            )
        }

        if (contentContainer.visibility != View.GONE) {
            contentContainer.layout(
                left,
                top,
                left + contentContainer.measuredWidth,
                top + contentContainer.measuredHeight
            )
        }

        super.onLayout(true, l, t, r, b)
    }
}
