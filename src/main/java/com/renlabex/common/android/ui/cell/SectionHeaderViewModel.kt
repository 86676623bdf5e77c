/*
 * Title model plus a unique id and display flags read by SectionHeader.
 */
package com.renlabex.common.android.ui.cell

interface SectionHeaderViewModel : TitleViewModel, UniqueIdentifiableViewModel {
    val showDivider: Boolean
    val insetDivider: Boolean
    val allCaps: Boolean
    val horizontalTextPaddingEnabled: Boolean
}
