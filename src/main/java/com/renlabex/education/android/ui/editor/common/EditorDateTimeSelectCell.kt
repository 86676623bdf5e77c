/*
 * Binds a date field and a time field to a view model held in a relay that replays its latest
 * value, so the view model can be set before or after attachment. On each attach, each field shows
 * its control view model's title stream and sends taps on the field or its end icon to the
 * matching view model callback. The binding from inflation must exist before attachment.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.EditorDateTimeSelectCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

internal class EditorDateTimeSelectCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate; it is lateinit, so reading it before inflation finishes throws.
     */
    lateinit var binding: EditorDateTimeSelectCellBinding

    /**
     * Setting null stores an empty Optional, which the subscriptions below ignore until a non-null
     * view model arrives.
     */
    var viewModel: EditorDateTimeSelectCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<EditorDateTimeSelectCellViewModel>())
    private val viewModelObservable: Observable<EditorDateTimeSelectCellViewModel> = viewModelRelay.filterNull()
    private val dateTappedRelay = PublishRelay.create<Unit>()
    private val timeTappedRelay = PublishRelay.create<Unit>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = EditorDateTimeSelectCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // date select

        val dateTapped = View.OnClickListener { dateTappedRelay.accept(Unit) }
        binding.dateContainer.setEndIconOnClickListener(dateTapped)
        binding.date.setOnClickListener(dateTapped)

        // switchMap drops the old view model's title stream when a new one is set, so a stale
        // title cannot overwrite the field.
        viewModelObservable
            .switchMap { it.dateSelectControlViewModel.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.date.text = it.unwrap() }

        // Each tap delivers the current view model once; if none is set yet, the tap waits and
        // fires when the first one arrives.
        dateTappedRelay
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.dateSelectorTapped() }

        // time select

        val timeTapped = View.OnClickListener { timeTappedRelay.accept(Unit) }
        binding.timeContainer.setEndIconOnClickListener(timeTapped)
        binding.time.setOnClickListener(timeTapped)

        viewModelObservable
            .switchMap { it.timeSelectControlViewModel.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.time.text = it.unwrap() }

        timeTappedRelay
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.timeSelectorTapped() }
    }
}
