/*
 * Every keystroke, not only a submit, updates the view model's query. Returning true marks each
 * event as handled, so SearchView runs no default action of its own.
 */
package search

import androidx.appcompat.widget.SearchView
import com.example.notes.ui.MainActivity

/** Hands the search box's text to the notes query; blank text lists all notes. */
class SearchQueryListener(val activity: MainActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        activity.viewModel.setQuery(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)
}
