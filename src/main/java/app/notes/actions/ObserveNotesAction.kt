/*
 * Collects the view model's notes and submits each list to the adapter. The empty-state text is
 * shown only when the list is empty.
 */
package app.notes.actions

import android.view.View
import com.example.notes.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.observeNotesAction() {
    viewModel.notes.collectLatest { notes ->
        adapter.submitList(notes)
        binding.emptyText.visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
    }
}
