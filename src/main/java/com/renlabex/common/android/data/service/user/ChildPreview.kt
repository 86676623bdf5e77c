/*
 * A user preview that can also yield a ChildDescriptor.
 */
package com.renlabex.common.android.data.service.user

interface ChildPreview : UserPreview, ChildDescriptorConvertible
