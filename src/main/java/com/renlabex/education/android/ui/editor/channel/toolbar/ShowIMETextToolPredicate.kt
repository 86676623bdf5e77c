/*
 * Matches only the text tool's toolbar item id; null or other ids fail.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.R

import io.reactivex.rxjava3.functions.Predicate

object ShowIMETextToolPredicate : Predicate<Int?> {

    private val id = R.id.editor_toolbar_item_text_tool

    override fun test(toolId: Int?) = toolId == id
}
