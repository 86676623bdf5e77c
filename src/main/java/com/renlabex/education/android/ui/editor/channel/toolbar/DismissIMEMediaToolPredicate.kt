/*
 * Matches only the media tool's toolbar item id; any other id or null fails the test.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.R

import io.reactivex.rxjava3.functions.Predicate

object DismissIMEMediaToolPredicate : Predicate<Int?> {

    private val id = R.id.editor_toolbar_item_media_tool

    override fun test(toolId: Int?) = toolId == id
}
