package com.renlabex.common.android.utility.extension.rx

import android.view.View
import android.widget.TextView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable as ObservableV3
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Binds the Observable directly to a TextView with the specified visibility state since
 * Observables can emit empty values that need to be properly handled.
 *
 * @param textView The TextView to control
 * @param visibilityOnEmpty The visibility state for empty text (e.g. View.GONE)
 */
fun <T : CharSequence> ObservableV3<Optional<T?>>.bindText(
    textView: TextView,
    visibilityOnEmpty: Int = View.GONE,
    requestLayout: Boolean = false,
    invalidate: Boolean = false
): Disposable {
    // The observer runs on whichever thread the source emits on, so the source must deliver on the
    // main thread to touch the view.
    return this.subscribe {

        // Both null and "" count as empty and take visibilityOnEmpty. The text is still set
        // afterwards, so it is cleared too.
        textView.visibility = if (it.unwrap().isNullOrEmpty()) visibilityOnEmpty else View.VISIBLE

        textView.text = it.unwrap()

        if (requestLayout) textView.requestLayout()
        if (invalidate) textView.invalidate()
    }
}
