/*
 * Shows and edits the user's profile (first name, last name, email and avatar), with a toolbar
 * save action and a change-password button. The view model owns the field values. Each text input
 * pushes every edit into it through a TextWatcher, while the view model's first emitted value
 * fills that input once. LiveData from the view model sets whether the save item is enabled, dims
 * and locks the form while work runs, and requests routes that open the change-password or error
 * dialogs. The view binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.settings.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentProfileSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileSettingsFragment : Hilt_ProfileSettingsFragment() {

  override val screenName: Screen = Screen.Profile

  private val viewModel: ProfileSettingsViewModel by viewModels<ProfileSettingsViewModelImpl>()

  private var _binding: FragmentProfileSettingsBinding? = null
  /**
   * Non-null access to _binding. It throws if read before onCreateView or after onDestroyView, so
   * use it only while the view exists.
   */
  private val binding: FragmentProfileSettingsBinding get() = _binding!!

  @Inject lateinit var viewDefaults: ViewDefaults

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    val profileImage = binding.profileImage
    val firstNameTextInput = binding.firstNameTextInput
    val lastNameTextInput = binding.lastNameTextInput
    val emailTextInput = binding.emailNameTextInput
    val changePasswordButton = binding.changePasswordButton
    val toolbar = binding.toolbar
    toolbar.inflateMenu(R.menu.profile_settings_menu)
    // Save clicks go to saveTapped, and the item's enabled flag follows only saveEnabled. The
    // working observer below never changes it.
    toolbar.menu.findItem(R.id.save_button).apply {
      setOnMenuItemClickListener {
        viewModel.saveTapped()
        true
      }

      viewModel.saveEnabled.observe(overriddenViewLifecycleOwner(), {
        isEnabled = it
      })
    }
    // On tablets the toolbar has no back icon. On other devices the icon pops this screen off the
    // navigation stack.
    if (toolbar.resources.getBoolean(R.bool.is_tablet)) {
      toolbar.navigationIcon = null
    } else {
      toolbar.setNavigationOnClickListener {
        findNavController().navigateUp()
      }
    }

    // Each field observer removes itself after the first value, so only the initial value fills the input
    firstNameTextInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Runs on each edit and also when the observer below calls setText, so the first value is
        // written back to the view model once.
        viewModel.setFirstName(s.toString())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
    viewModel.firstName.observe(overriddenViewLifecycleOwner(), object : Observer<String> {
      override fun onChanged(name: String) {
        // Removing first means later emissions, including any caused by setFirstName from the
        // watcher, cannot overwrite what the user types.
        viewModel.firstName.removeObserver(this)
        firstNameTextInput.setText(name, TextView.BufferType.EDITABLE)
      }
    })

    lastNameTextInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        viewModel.setLastName(s.toString())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
    viewModel.lastName.observe(overriddenViewLifecycleOwner(), object : Observer<String> {
      override fun onChanged(name: String) {
        viewModel.lastName.removeObserver(this)
        lastNameTextInput.setText(name, TextView.BufferType.EDITABLE)
      }
    })

    emailTextInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        viewModel.setEmail(s.toString())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
    viewModel.email.observe(overriddenViewLifecycleOwner(), object : Observer<String> {
      override fun onChanged(email: String) {
        viewModel.email.removeObserver(this)
        emailTextInput.setText(email, TextView.BufferType.EDITABLE)
      }
    })

    viewModel.avatarImage.bindProfileImage(overriddenViewLifecycleOwner(), profileImage, viewDefaults = viewDefaults)

    changePasswordButton.setOnClickListener {
      viewModel.changePasswordTapped()
    }

    // While working is true, the progress bar shows, the avatar drops to half opacity, and every
    // text input and the password button are disabled. False restores all of them.
    viewModel.working.observe(overriddenViewLifecycleOwner(), {
      binding.workingProgressBar.visibility = if (it) View.VISIBLE else View.GONE

      profileImage.alpha = if (it) 0.5f else 1.0f
      firstNameTextInput.isEnabled = !it
      lastNameTextInput.isEnabled = !it
      emailTextInput.isEnabled = !it
      changePasswordButton.isEnabled = !it
    })

    // Only ChangePassword and ErrorDialog navigate, and any other route is ignored. The password
    // dialog opens by action id because it takes no argument. The error dialog opens through
    // directions that carry route.error.
    viewModel.routeRequested.observe(overriddenViewLifecycleOwner(), { route ->
      val navController = findNavController()
      if (route is ProfileSettingsRoute.ChangePassword) {
        navController.navigate(R.id.action_profileSettingsFragment_to_changePasswordDialogFragment)
      } else if (route is ProfileSettingsRoute.ErrorDialog) {
        navController.navigate(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToErrorDialogFragment(route.error))
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the fragment holds no views after they are destroyed. Any later binding
    // access throws.
    _binding = null
  }
}
