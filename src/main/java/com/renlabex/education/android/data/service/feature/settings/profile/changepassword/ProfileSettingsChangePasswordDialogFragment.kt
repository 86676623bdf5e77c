/*
 * Shows a change-password dialog. Its three text fields feed a view model, and the dialog's
 * controls follow that view model's LiveData state. onCreateDialog builds the dialog with its
 * layout and buttons. onStart then binds the dialog's views once per dialog instance. It sends
 * each edit and the confirm tap to the view model, and observes the working, error, match-error,
 * confirm-enabled and password-changed streams to update the fields and buttons or dismiss the
 * dialog. super.onStart must run first, because it shows the dialog, and the layout's views only
 * exist after that.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword

import android.app.Dialog
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.DialogChangePasswordBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileSettingsChangePasswordDialogFragment : HiltAlertDialogFragment() {

    override val screenName = Screen.ProfileSettingsChangePasswordDialog

    private val viewModel: ChangePasswordViewModel by viewModels<ChangePasswordViewModelImpl>()

    private var boundDialog: Dialog? = null

    /**
     * The buttons get null listeners here, and click handling is set in onStart. Setting the
     * confirm button's own click listener there replaces the default dismiss-on-click, so the
     * dialog stays open until passwordChanged fires. The cancel button keeps its default behaviour
     * and dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.change_password_title)
            .setView(R.layout.dialog_change_password)
            .setPositiveButton(R.string.confirm_button, null)
            .setNeutralButton(R.string.cancel_button, null)
            .create()

    override fun onStart() {
        super.onStart()

        // onStart runs every time the fragment starts again. The identity check stops a second set
        // of text listeners and observers from being added for the same dialog. A new dialog
        // instance is still bound afresh.
        if (boundDialog === requireDialog()) return
        boundDialog = requireDialog()

        val view = with(requireDialog()) {
            DialogChangePasswordBinding.bind(findViewById(R.id.dialog_change_password_root))
        }

        val currentPasswordTextInput = view.currentPasswordTextInput
        val newPasswordTextInput = view.newPasswordTextInput
        val confirmPasswordTextInput = view.confirmPasswordTextInput
        // button1 and button3 are the platform ids for the positive and neutral buttons created by
        // the builder.
        val confirmButton = requireDialog().findViewById<Button>(android.R.id.button1)
        val cancelButton = requireDialog().findViewById<Button>(android.R.id.button3)

        currentPasswordTextInput.addTextChangedListener(
            afterTextChanged = {
                viewModel.setCurrentPassword(it.toString())
            }
        )

        newPasswordTextInput.addTextChangedListener(
            afterTextChanged = {
                viewModel.setNewPassword(it.toString())
            }
        )

        confirmPasswordTextInput.addTextChangedListener(
            afterTextChanged = {
                viewModel.setConfirmPassword(it.toString())
            }
        )

        // The confirm button is not changed here. Its enabled state comes only from the
        // confirmEnabled observer below.
        viewModel.working.observe(this) { isWorking ->
            currentPasswordTextInput.isEnabled = !isWorking
            newPasswordTextInput.isEnabled = !isWorking
            confirmPasswordTextInput.isEnabled = !isWorking
            cancelButton.isEnabled = !isWorking
        }

        viewModel.passwordChanged.observe(this) {
            dismiss()
        }

        viewModel.error.observe(this) {
            view.currentPasswordTextInputLayout.error =
                it.unwrap()
        }

        viewModel.passwordMatchError.observe(this) {
            view.confirmPasswordTextInputLayout.error = it.unwrap()
        }

        confirmButton.setOnClickListener {
            viewModel.confirmTapped()
        }

        viewModel.confirmEnabled.observe(this) {
            confirmButton.isEnabled = it
        }
    }
}
