/*
 * Title block content made of nullable title text and nullable title styles.
 */
package com.renlabex.common.android.data.api.entity

data class TitleBlock(val text: String?, val styles: TitleBlockStyles?)
