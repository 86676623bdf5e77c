/*
 * Combines the avatar and subtitle view model contracts into one type.
 */
package renlabex.ui.cell

interface AuthorViewModel : AvatarViewModel, SubtitleViewModel
