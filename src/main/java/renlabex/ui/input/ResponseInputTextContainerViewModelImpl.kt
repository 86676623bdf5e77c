/*
 * Derives the input's display state from a text view model, an attachments view model, a collapsed
 * flag and a placeholder array resource. hasAttachmentsObservable is built first and shared, then
 * feeds both the placeholder list and media placeholder visibility. The placeholder list shows
 * typed text in the theme's input colour, prefixed by an attachments label when attachments exist.
 * Clearing sets empty text, and sending calls onSend.
 */
package renlabex.ui.input

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import java.util.Optional
import renlabex.R
import renlabex.utility.extension.unwrap

class ResponseInputTextContainerViewModelImpl(
    override val textViewModel: ResponseInputTextViewModel,
    private val attachmentViewModel: ResponseInputAttachmentsViewModel,
    override val sendEnabledObservable: Observable<Boolean>,
    override val sendVisibleObservable: Observable<Boolean>,
    private val placeholderStringResObservable: Observable<Int>,
    override val collapsedObservable: Observable<Boolean>,
    context: Context,
    private val onSend: () -> Unit
) : ResponseInputTextContainerViewModel {

    override fun clearInput() {
        textViewModel.setText("")
    }

    override fun send() {
        onSend()
    }

    /**
     * Must stay above placeholdersObservable and mediaPlaceholderVisibleObservable, because Kotlin
     * runs property initializers in order and moving it below would hand null to combineLatest.
     * replayingShare gives both consumers one upstream subscription and replays the last value.
     */
    override val hasAttachmentsObservable: Observable<Boolean> = attachmentViewModel.attachmentViewModelsObservable
        .map { it.isNotEmpty() }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Emits nothing until all four sources have emitted once, then recomputes whenever any of them
     * changes. The resource id is turned into its text array only when the id changes.
     */
    override val placeholdersObservable: Observable<List<CharSequence>> = Observable.combineLatest(
        placeholderStringResObservable.distinctUntilChanged().map { context.resources.getTextArray(it).toList() },
        textViewModel.textObservable.distinctUntilChanged(),
        hasAttachmentsObservable,
        collapsedObservable.distinctUntilChanged(),
        Function4<List<CharSequence>, Optional<out CharSequence>, Boolean, Boolean, List<CharSequence>> { placeholders, textOptional, hasAttachments, collapsed ->
            val attachmentsPlaceholder = attachmentsPlaceholder(context)
            val text = textOptional.unwrap()
            when {
                // Null, empty or whitespace-only text falls through to the later branches, so an
                // all-spaces input still shows placeholders.
                text != null && !text.isBlank() -> {
                    val spannableStringBuilder = SpannableStringBuilder(text)
                    val typedValue = TypedValue()
                    // Resolves the responseInputTextColor theme attribute to a colour resource, so
                    // typed text matches the attachments label's colour.
                    context.theme.resolveAttribute(R.attr.responseInputTextColor, typedValue, true)
                    val color = ContextCompat.getColor(context, typedValue.resourceId)

                    spannableStringBuilder
                        .setSpan(
                            ForegroundColorSpan(color),
                            0,
                            text.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    when (hasAttachments) {
                        // Inserting at index 0 puts the label before the typed text, and the
                        // result is still a single-item list.
                        true -> listOf(spannableStringBuilder.insert(0, attachmentsPlaceholder))
                        else -> listOf(spannableStringBuilder)
                    }
                }
                // Collapsed with attachments and no text shows only the label. Expanded with
                // attachments and no text falls through to the resource placeholders.
                hasAttachments && collapsed -> listOf(attachmentsPlaceholder)
                else -> placeholders
            }
        }
    ).replayingShare()

    override val textVisibleObservable: Observable<Boolean> = collapsedObservable.map { !it }.distinctUntilChanged()
    /**
     * Visible when collapsed or when text is absent or blank. For example, expanded with "hi"
     * gives false, and collapsed with "hi" gives true.
     */
    override val placeholderVisibleObservable: Observable<Boolean> = Observable.combineLatest(
        collapsedObservable,
        textViewModel.textObservable.map { it.unwrap()?.isBlank() ?: true }.distinctUntilChanged(),
        BiFunction<Boolean, Boolean, Boolean> { collapsed, noTextInput -> collapsed || noTextInput }
    ).distinctUntilChanged()

    /**
     * True only when attachments exist and the field is collapsed, the same case in which the list
     * holds only the attachments label.
     */
    override val mediaPlaceholderVisibleObservable: Observable<Boolean> = Observable.combineLatest(
        hasAttachmentsObservable,
        collapsedObservable,
        BiFunction<Boolean, Boolean, Boolean> { hasAttachments, collapsed -> hasAttachments && collapsed }
    ).distinctUntilChanged()

    private fun attachmentsPlaceholder(context: Context): Spanned =
        SpannableStringBuilder(context.getString(R.string.response_input_attachments_placeholder))
            .apply {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.responseInputTextColor, typedValue, true)
                val color = ContextCompat.getColor(context, typedValue.resourceId)
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
}
