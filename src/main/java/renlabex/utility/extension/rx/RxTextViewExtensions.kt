/*
 * Subscribes to optional text and writes it into a TextView. The view is shown when the text is
 * non-empty and gets the given visibility otherwise, and layout or redraw requests happen only
 * when asked for.
 */
package renlabex.utility.extension.rx

import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.utility.extension.unwrap

fun <T : CharSequence> Observable<Optional<out T>>.bindText(
    textView: TextView,
    visibilityOnEmpty: Int = View.GONE,
    requestLayout: Boolean = false,
    invalidate: Boolean = false
): Disposable = subscribe { newText ->
    textView.visibility = if (!newText.unwrap().isNullOrEmpty()) {
        View.VISIBLE
    } else {
        visibilityOnEmpty
    }
    textView.text = newText.unwrap()

    if (requestLayout) {
        textView.requestLayout()
    }

    if (invalidate) {
        textView.invalidate()
    }
}
