/*
 * Shows a change-password dialog whose three text fields send every edit to a view model, while
 * the buttons and error labels follow that view model's LiveData. The dialog is built in
 * onCreateDialog, but its views are looked up and wired in onStart, once per dialog instance. A
 * change that succeeds dismisses the dialog.
 */
package renlabex.data.service.feature.settings.profile.changepassword

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.DialogChangePasswordBinding
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class ProfileSettingsChangePasswordDialogFragment : Hilt_ProfileSettingsChangePasswordDialogFragment() {

    override val screenName: Screen = Screen.ProfileSettingsChangePasswordDialog

    /**
     * Created as ChangePasswordViewModelImpl but used only through the ChangePasswordViewModel
     * type.
     */
    private val viewModel: ChangePasswordViewModel by viewModels<ChangePasswordViewModelImpl>()

    // The dialog whose views are already wired, so a repeated onStart does not add listeners and
    // observers again.
    private var boundDialog: Dialog? = null

    /**
     * Both buttons get a null listener so that they still appear. The confirm button's own click
     * listener, set later in onStart, replaces the dialog's built-in handler, so tapping confirm
     * does not close the dialog before the view model answers, while cancel keeps the default
     * close.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.change_password_title)
        .setView(R.layout.dialog_change_password)
        .setPositiveButton(R.string.confirm_button, null)
        .setNeutralButton(R.string.cancel_button, null)
        .create()

    override fun onStart() {
        // super.onStart shows the dialog, and an AlertDialog creates its content and buttons only
        // when shown, so the lookups below must come after this call.
        super.onStart()

        val dialog = requireDialog()
        if (boundDialog === dialog) return
        boundDialog = dialog

        val binding = DialogChangePasswordBinding.bind(dialog.requireViewById(R.id.dialog_change_password_root))

        val currentPasswordTextInput = binding.currentPasswordTextInput
        val newPasswordTextInput = binding.newPasswordTextInput
        val confirmPasswordTextInput = binding.confirmPasswordTextInput

        // button1 is the dialog's positive button, button3 its neutral one
        val confirmButton: Button = dialog.requireViewById(android.R.id.button1)
        val cancelButton: Button = dialog.requireViewById(android.R.id.button3)

        // Each edit sends the whole field text, so the view model always holds the latest value of
        // every field.
        currentPasswordTextInput.addTextChangedListener(afterTextChanged = {
            viewModel.setCurrentPassword(password = it.toString())
        })

        newPasswordTextInput.addTextChangedListener(afterTextChanged = {
            viewModel.setNewPassword(password = it.toString())
        })

        confirmPasswordTextInput.addTextChangedListener(afterTextChanged = {
            viewModel.setConfirmPassword(password = it.toString())
        })

        // While working is true, the fields and cancel are disabled; confirm is left to
        // confirmEnabled, so these two observers never both set it.
        viewModel.working.observe(this) { working ->
            currentPasswordTextInput.isEnabled = !working
            newPasswordTextInput.isEnabled = !working
            confirmPasswordTextInput.isEnabled = !working
            cancelButton.isEnabled = !working
        }

        // Any emission counts as success, and its value is ignored.
        viewModel.passwordChanged.observe(this) { dismiss() }

        // Request errors appear under the current-password field, while mismatch errors below go
        // under the confirmation field.
        viewModel.error.observe(this) {
            binding.currentPasswordTextInputLayout.error = it.unwrap()
        }

        viewModel.passwordMatchError.observe(this) {
            binding.confirmPasswordTextInputLayout.error = it.unwrap()
        }

        confirmButton.setOnClickListener { viewModel.confirmTapped() }

        viewModel.confirmEnabled.observe(this) { confirmButton.isEnabled = it }

    }
}
