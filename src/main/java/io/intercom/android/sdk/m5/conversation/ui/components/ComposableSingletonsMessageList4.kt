/*
 * Hosts the presence-only sample list inside a Material Surface, which supplies background colour.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val ComposableSingletonsMessageListKt_4: @Composable () -> Unit = {
    Surface(content = ComposableSingletonsMessageList_3)
}
