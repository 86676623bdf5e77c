/*
 * Image source given as a URL string to load.
 */
package com.renlabex.common.android.ui.cell

data class ImageUrl(val url: String) : ImageSource()
