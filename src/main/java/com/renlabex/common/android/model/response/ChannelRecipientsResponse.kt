/*
 * Holds a non-null list of recipient groups and defines no equals, hashCode or toString of its
 * own.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.ChannelRecipientsGroup
import com.renlabex.common.android.model.Model

class ChannelRecipientsResponse(val recipients: List<ChannelRecipientsGroup>) : Model()
