/*
 * Derives the response input's display state from a text model, an attachments model, injected
 * send and collapse streams, and a placeholder string-array resource. Whether attachments exist
 * feeds both the media placeholder flag and the placeholder list, while collapse state and the
 * current text decide visibility. The placeholder list shows any typed text tinted with the
 * theme's response input color, with the attachments label in front when attachments exist. With
 * blank text it shows the attachments label alone when collapsed with attachments, otherwise the
 * resource's lines. send and clearInput hand off to the injected callback and the text model.
 */
package com.renlabex.common.android.ui.input

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.R
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable

class ResponseInputTextContainerViewModelImpl(
    override val textViewModel: ResponseInputTextViewModel,
    private val attachmentViewModel: ResponseInputAttachmentsViewModel,
    override val sendEnabledObservable: Observable<Boolean>,
    override val sendVisibleObservable: Observable<Boolean>,
    placeholderStringResObservable: Observable<Int>,
    override val collapsedObservable: Observable<Boolean>,
    context: Context,
    private val onSend: () -> Unit,
) : ResponseInputTextContainerViewModel {

    /**
     * Shared with replay, so the two combinations below use one upstream subscription and a late
     * subscriber gets the last value at once.
     */
    override val hasAttachmentsObservable: Observable<Boolean> =
        attachmentViewModel.attachmentViewModelsObservable
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .replayingShare()

    override val textVisibleObservable: Observable<Boolean> = collapsedObservable
        .map { !it }
        .distinctUntilChanged()

    /**
     * True when collapsed or when the text is null, empty or whitespace; for example, expanded
     * with "  " gives true.
     */
    override val placeholderVisibleObservable: Observable<Boolean> =
        Observable.combineLatest(
            collapsedObservable,
            @Suppress("USELESS_CAST") // false positive
            textViewModel.textObservable
                .map { it.unwrap().isNullOrBlank() }
                .distinctUntilChanged() as Observable<Boolean>
        ) { a, b -> a || b }.distinctUntilChanged()

    /**
     * True only when attachments exist and the input is collapsed.
     */
    override val mediaPlaceholderVisibleObservable: Observable<Boolean> =
        Observable.combineLatest(
            hasAttachmentsObservable,
            collapsedObservable,
        ) { a, b -> a && b }.distinctUntilChanged()

    /**
     * combineLatest emits nothing until all four sources have emitted at least once.
     */
    override val placeholdersObservable: Observable<List<CharSequence>> =
        Observable.combineLatest(
            placeholderStringResObservable
                .distinctUntilChanged()
                .map {
                    context.resources.getTextArray(it).toList()
                },
            textViewModel.textObservable.distinctUntilChanged(),
            hasAttachmentsObservable,
            collapsedObservable.distinctUntilChanged()
        ) { placeholders, optionalText, attachmentsVisible, collapsed ->
            val attachmentsPlaceholder = attachmentsPlaceholder(context)
            val text = optionalText.unwrap()
            // Non-blank text is checked first, so it wins over both placeholder kinds, even while
            // collapsed.
            when {
                text.isNullOrBlank().not() -> {
                    val placeholder: CharSequence = SpannableStringBuilder(text).also {
                        val typedValue = TypedValue()
                        context.theme.resolveAttribute(R.attr.responseInputTextColor, typedValue, true)
                        val textColor = ContextCompat.getColor(context, typedValue.resourceId)
                        // text is non-null here because this branch requires non-blank text.
                        it.setSpan(ForegroundColorSpan(textColor), 0, text!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // With attachments, the label is inserted before the tinted text, giving one
                    // entry such as the label followed by "hi".
                    if (attachmentsVisible) listOf(placeholder.let {
                        val builder = SpannableStringBuilder(it)
                        builder.insert(0, attachmentsPlaceholder)
                    }) else listOf(placeholder)
                }
                // Blank text with attachments shows the label only while collapsed; when expanded
                // it falls through to the resource lines.
                attachmentsVisible && collapsed -> listOf(attachmentsPlaceholder)
                else -> placeholders
            }
        }.replayingShare()

    /**
     * Resolves the theme's responseInputTextColor on each call and spans it over the whole label.
     */
    private fun attachmentsPlaceholder(context: Context): Spanned {
        val noLabel = context.getString(R.string.response_input_attachments_placeholder)
        return SpannableStringBuilder(noLabel).also {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.responseInputTextColor, typedValue, true)
            val textColor = ContextCompat.getColor(context, typedValue.resourceId)
            it.setSpan(
                ForegroundColorSpan(textColor),
                0,
                it.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Pushes an empty string, which the placeholder streams treat as blank text.
     */
    override fun clearInput() = textViewModel.setText("")

    override fun send() = onSend()
}
