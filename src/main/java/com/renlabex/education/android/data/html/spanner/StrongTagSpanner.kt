/*
 * Styles "strong" tags bold, exactly as BoldTagSpanner does for "b".
 */
package com.renlabex.education.android.data.html.spanner

class StrongTagSpanner : BoldTagSpanner() {
    override val tagName = "strong"
}
