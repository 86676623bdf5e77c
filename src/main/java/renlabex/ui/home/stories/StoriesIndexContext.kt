/*
 * Lists the two contexts the stories index screen can be opened with.
 */
package renlabex.ui.home.stories

enum class StoriesIndexContext() {
    Education,
    FamiliesMoments
}
