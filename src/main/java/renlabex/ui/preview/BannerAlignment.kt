/*
 * Enumerates the two alignment choices for a banner, Start and Center.
 */
package renlabex.ui.preview

enum class BannerAlignment {
    Start,
    Center
}
