/*
 * Holds a fixed, possibly null display title for a stories index.
 */
package com.renlabex.education.android.data.service.preview

class ConcreteStoriesIndexInteractiveDetail(
    override val displayTitle: StoriesIndexTitleType?
) : StoriesIndexInteractiveDetail
