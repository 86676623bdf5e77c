/*
 * Stateless event rated 2000 with true, qualifying only for extended review.
 */
package com.renlabex.common.android.data.service.userexperience

object LayoutImage : UserExperienceEvent()
