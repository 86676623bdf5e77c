/*
 * Shows an editable profile form (first name, last name, email, a profile image, a change-password
 * button and a toolbar save item) and wires it to a ProfileSettingsViewModel. Each text field
 * sends every edit to the view model, but the view model's value is copied into the field only
 * once, by an observer that removes itself on first delivery. The working flag disables the inputs
 * and dims the image, saveEnabled gates the save item, and routeRequested opens either the error
 * dialog or the change-password dialog. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package renlabex.ui.settings.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentProfileSettingsBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage

@AndroidEntryPoint
class ProfileSettingsFragment : Hilt_ProfileSettingsFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; reading binding outside that window
   * throws a NullPointerException.
   */
  private var _binding: FragmentProfileSettingsBinding? = null

  private val binding get() = _binding!!
  /**
   * Declared as the interface, but the viewModels delegate creates the
   * ProfileSettingsViewModelImpl class.
   */
  private val viewModel: ProfileSettingsViewModel by viewModels<ProfileSettingsViewModelImpl>()

  override val screenName = Screen.Profile

  @Inject lateinit var viewDefaults: ViewDefaults

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val profileImage = binding.profileImage
    val firstNameTextInput = binding.firstNameTextInput
    val lastNameTextInput = binding.lastNameTextInput
    val emailTextInput = binding.emailNameTextInput
    val changePasswordButton = binding.changePasswordButton

    val toolbar = binding.toolbar
    toolbar.inflateMenu(R.menu.profile_settings_menu)
    val saveButton = toolbar.menu.findItem(R.id.save_button)
    saveButton.setOnMenuItemClickListener {
      viewModel.saveTapped()
      true
    }
    // The save item starts in whatever state the menu resource gives it until saveEnabled delivers
    // a value.
    viewModel.saveEnabled.observe(overriddenViewLifecycleOwner()) { enabled -> saveButton.isEnabled = enabled }

    // On tablets the navigation icon is removed; on other devices tapping it pops back up the
    // navigation stack.
    if (toolbar.resources.getBoolean(R.bool.is_tablet)) {
      toolbar.navigationIcon = null

      /** There is no back button for this topLevel destination. */
    } else {
      toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    // afterTextChanged fires for programmatic setText too, so the one-shot observer below also
    // sends the initial value back through setFirstName.
    firstNameTextInput.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(text: Editable?) {
          viewModel.setFirstName(text.toString())
        }
      }
    )
    /** Run once so that we set the initial text for the view. */
    viewModel.firstName.observe(
      overriddenViewLifecycleOwner(),
      object : Observer<String> {
        override fun onChanged(firstName: String) {
          // Removing the observer before setText means later view-model values never overwrite
          // what the user is typing; if firstName has no value yet, nothing is delivered and the
          // field stays empty.
          viewModel.firstName.removeObserver(this)
          firstNameTextInput.setText(firstName, TextView.BufferType.EDITABLE)
        }
      }
    )

    lastNameTextInput.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(text: Editable?) {
          viewModel.setLastName(text.toString())
        }
      }
    )
    /** Run once so that we set the initial text for the view. */
    viewModel.lastName.observe(
      overriddenViewLifecycleOwner(),
      object : Observer<String> {
        override fun onChanged(lastName: String) {
          // Same one-shot pattern as firstName: after the first value, the field is driven only by
          // the user.
          viewModel.lastName.removeObserver(this)
          lastNameTextInput.setText(lastName, TextView.BufferType.EDITABLE)
        }
      }
    )

    emailTextInput.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(text: Editable?) {
          viewModel.setEmail(text.toString())
        }
      }
    )
    /** Run once so that we set the initial text for the view. */
    viewModel.email.observe(
      overriddenViewLifecycleOwner(),
      object : Observer<String> {
        override fun onChanged(email: String) {
          // Same one-shot pattern: later email values from the view model are not pushed into the
          // field.
          viewModel.email.removeObserver(this)
          emailTextInput.setText(email, TextView.BufferType.EDITABLE)
        }
      }
    )

    viewModel.avatarImage.bindProfileImage(
      overriddenViewLifecycleOwner(),
      profileImage,
      viewDefaults = viewDefaults
    )

    changePasswordButton.setOnClickListener { viewModel.changePasswordTapped() }

    // While working, all inputs are disabled and the image drops to half opacity (0.5f), then
    // returns to full opacity (1f) when working is false; the save item is controlled only by
    // saveEnabled.
    viewModel.working.observe(overriddenViewLifecycleOwner()) { working ->
      binding.workingProgressBar.isVisible = working
      profileImage.alpha = if (working) 0.5f else 1f
      firstNameTextInput.isEnabled = !working
      lastNameTextInput.isEnabled = !working
      emailTextInput.isEnabled = !working
      changePasswordButton.isEnabled = !working
    }

    viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
      val navController = findNavController()
      // The when is exhaustive over the sealed route type, so adding a route forces a new branch
      // here.
      when (route) {
        is ProfileSettingsRoute.ErrorDialog ->
          navController.navigate(
            ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToErrorDialogFragment(route.error)
          )
        // This branch navigates by raw action id, not through
        // ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment.
        ProfileSettingsRoute.ChangePassword ->
          navController.navigate(R.id.action_profileSettingsFragment_to_changePasswordDialogFragment)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the reference to the destroyed view hierarchy, since the fragment can outlive its
    // view.
    _binding = null
  }
}
