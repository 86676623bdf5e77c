/*
 * Hosts the editor navigation graph and picks its start destination from the EditorType the
 * activity was launched with. onCreate inflates the layout and the graph, sets the start
 * destination for the matching editor, and wraps the inner type in that editor fragment's argument
 * bundle. Only then does it install the graph, so the first fragment receives its arguments.
 */
package renlabex.ui.editor

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import renlabex.data.analytics.Screen
import renlabex.R
import renlabex.databinding.ActivityEditorBinding
import renlabex.ui.base.BaseActivity
import renlabex.ui.editor.channel.ChannelEditorFragmentArgs
import renlabex.ui.editor.note.NoteEditorFragmentArgs
import renlabex.ui.editor.routine.RoutineEditorFragmentArgs
import renlabex.ui.editor.story.StoryEditorFragmentArgs

/**
 * Editor Activity
 *
 * Creates a nav host inflated with the editor navigation file
 * and sets the args according to the editor type that we wish
 * to launch. This activity can get opened up from anywhere in the dashboard
 */
class EditorActivity : BaseActivity() {

    private lateinit var binding: ActivityEditorBinding
    /**
     * Resolved lazily from the intent extras through EditorActivityArgs.fromBundle, so a launch
     * without editorType throws on first access in onCreate.
     */
    private val editorActivityArgs by navArgs<EditorActivityArgs>()

    override val screenName: Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.editor_navigation)

        with(editorActivityArgs) {
            // The when is exhaustive over the sealed EditorType, so a new case fails compilation
            // until it gets a start destination and argument bundle here.
            val bundle = when (editorType) {
                is EditorType.Story -> {
                    navGraph.setStartDestination(R.id.story_editor_navigation)
                    StoryEditorFragmentArgs(editorType.type).toBundle()
                }
                is EditorType.Note -> {
                    navGraph.setStartDestination(R.id.note_editor_navigation)
                    NoteEditorFragmentArgs(editorType.type).toBundle()
                }
                is EditorType.Channel -> {
                    navGraph.setStartDestination(R.id.channel_editor_navigation)
                    ChannelEditorFragmentArgs(editorType.type).toBundle()
                }
                is EditorType.Routine -> {
                    navGraph.setStartDestination(R.id.routine_editor_navigation)
                    RoutineEditorFragmentArgs(editorType.type).toBundle()
                }
            }
            // Installing the graph after the start destination is chosen makes the bundle the
            // arguments of that start fragment.
            navController.setGraph(navGraph, bundle)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // navigateUp returns false at the start destination, so the activity's default up handling
        // takes over.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
