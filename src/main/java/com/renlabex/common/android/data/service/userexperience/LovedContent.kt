/*
 * Stateless event rated 1900 with true, qualifying for neither review check.
 */
package com.renlabex.common.android.data.service.userexperience

object LovedContent : UserExperienceEvent()
