/*
 * Passes only the media tool's item id. A null id fails because it cannot equal the resource id.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Predicate

object MediaToolDismissPredicate : Predicate<Int?> {

    override fun test(integer: Int?): Boolean {
        return integer == R.id.editor_toolbar_item_media_tool && integer != null
    }
}
