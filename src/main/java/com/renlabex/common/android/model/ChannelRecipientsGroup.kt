/*
 * Holds a titled group of users, to be used as channel recipients.
 */
package com.renlabex.common.android.model

class ChannelRecipientsGroup(val title: String, val users: List<User>) : Model()
