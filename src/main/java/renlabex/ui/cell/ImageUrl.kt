/*
 * Image source given by a URL string, stored exactly as passed.
 */
package renlabex.ui.cell

data class ImageUrl(val url: String) : ImageSource()
