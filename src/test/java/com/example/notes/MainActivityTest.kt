/*
 * Robolectric tests that drive MainActivity and EditNoteActivity against the real Room database,
 * which is reset before every test. Notes are seeded through the DAO, and waitUntil runs the main
 * looper while Room's background queries and Flow updates arrive. Checks read back the on-screen
 * row titles and use blocking DAO reads to confirm what was stored.
 */
package com.example.notes

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.notes.data.AppDatabase
import com.example.notes.data.Note
import com.example.notes.ui.CouponsActivity
import com.example.notes.ui.EditNoteActivity
import com.example.notes.ui.MainActivity
import com.example.notes.ui.ScanActivity
import com.example.notes.ui.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter rather than a stored value, so each use reaches whatever database instance is
     * current after resetDatabase.
     */
    private val dao get() = AppDatabase.get(RuntimeEnvironment.getApplication()).noteDao()

    @Before
    fun setUp() = resetDatabase()

    /**
     * Seeded notes keep the default id 0, so upsert inserts each one as a new row.
     */
    private fun seed(vararg notes: Note) = runBlocking { notes.forEach { dao.upsert(it) } }

    private fun stored() = runBlocking { dao.getAll() }

    /**
     * The always-true condition still runs one looper pass, so work posted during setup gets to
     * run.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitUntil { true } }

    private fun MainActivity.titles() = binding.recyclerView.rowTexts(R.id.title)

    private fun edit(intent: Intent): EditNoteActivity =
        Robolectric.buildActivity(EditNoteActivity::class.java, intent).setup().get()

    private fun lastDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun listShowsNotesNewestFirstOrTheEmptyText() {
        val empty = start()
        waitUntil { empty.binding.emptyText.visibility == View.VISIBLE }
        // The blank title is expected to appear as the placeholder text, and updatedAt 2 places it
        // above the older note.
        seed(Note(title = "Older", content = "a", updatedAt = 1), Note(title = "  ", content = "b", updatedAt = 2))
        val activity = start()
        waitUntil { activity.titles() == listOf("(No title)", "Older") }
        assertEquals(View.GONE, activity.binding.emptyText.visibility)
    }

    @Test
    fun searchFiltersAndBlankListsAll() {
        seed(Note(title = "Milk", content = "two litres", updatedAt = 1), Note(title = "Tasks", content = "call", updatedAt = 2))
        val activity = start()
        val item = activity.binding.toolbar.menu.findItem(R.id.action_search)
        item.expandActionView()
        val search = item.actionView as SearchView
        // "litres" appears only in the content of the Milk note, so this checks content matching;
        // the empty query that follows lists both notes, newest first.
        search.setQuery("litres", false)
        waitUntil { activity.titles() == listOf("Milk") }
        search.setQuery("", false)
        waitUntil { activity.titles() == listOf("Tasks", "Milk") }
    }

    @Test
    fun addButtonOpensANewNoteAndSaveStoresIt() {
        val activity = start()
        activity.binding.fab.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EditNoteActivity::class.java.name, intent.component!!.className)
        // A new note is opened with no id extra at all, not with an id of 0.
        assertFalse(intent.hasExtra("id"))
        val editor = edit(intent)
        editor.binding.titleInput.setText("Groceries")
        editor.binding.contentInput.setText("eggs")
        editor.binding.btnSave.performClick()
        waitUntil { editor.isFinishing }
        // The list updates through its Flow, so it is awaited after the editor closes rather than
        // checked directly.
        waitUntil { activity.titles() == listOf("Groceries") }
        assertEquals("eggs", stored().single().content)
    }

    @Test
    fun tappingARowEditsThatNote() {
        seed(Note(title = "Plan", content = "draft", updatedAt = 1))
        val activity = start()
        waitUntil { activity.titles() == listOf("Plan") }
        activity.binding.recyclerView.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val editor = edit(intent)
        // The editor fills its inputs only after loading the note, so the content is awaited
        // before the title is compared.
        waitUntil { editor.binding.contentInput.text.toString() == "draft" }
        assertEquals("Plan", editor.binding.titleInput.text.toString())
        editor.binding.contentInput.setText("final")
        editor.binding.btnSave.performClick()
        waitUntil { editor.isFinishing }
        val note = stored().single()
        // The saved row keeps the id passed in the intent, which shows the edit replaced the row
        // rather than inserting a new one.
        assertEquals(intent.getLongExtra("id", 0), note.id)
        assertEquals("final", note.content)
    }

    @Test
    fun deleteRemovesTheNoteAndCancelJustCloses() {
        seed(Note(title = "Gone", content = "x", updatedAt = 1))
        val id = stored().single().id
        // The editor is started straight from an intent carrying the id, without going through the
        // list screen.
        val cancelled = edit(Intent().putExtra("id", id))
        cancelled.binding.btnCancel.performClick()
        assertTrue(cancelled.isFinishing)
        assertEquals(1, stored().size)
        val editor = edit(Intent().putExtra("id", id))
        waitUntil { editor.binding.titleInput.text.toString() == "Gone" }
        editor.binding.btnDelete.performClick()
        waitUntil { editor.isFinishing }
        assertTrue(stored().isEmpty())
    }

    @Test
    fun swipeDeletesAndUndoRestores() {
        seed(Note(title = "Swiped", content = "keep me", updatedAt = 1))
        val activity = start()
        val list = activity.binding.recyclerView
        waitUntil { activity.titles() == listOf("Swiped") }
        // The helper that MainActivity attached to the list hands the swipe to its callback.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // ItemTouchHelper offers no getter for its callback, so the private mCallback field is
        // read by reflection; this test depends on that field name.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Calling onSwiped directly runs the same handler that a finished left swipe reaches,
        // without simulating any touches.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        // The database deletion and the snackbar are awaited together, since either one may land
        // first.
        waitUntil { stored().isEmpty() && snackbarText(activity.binding.root) == "Note deleted" }
        waitUntil { activity.titles().isEmpty() }
        // The snackbar's action button performs the undo. The content is checked afterwards to
        // show the restored note keeps its body and not only its title.
        snackbarAction(activity.binding.root).performClick()
        waitUntil { activity.titles() == listOf("Swiped") }
        assertEquals("keep me", stored().single().content)
    }

    @Test
    fun clearAllAsksFirst() {
        seed(Note(title = "A", content = "", updatedAt = 1), Note(title = "B", content = "", updatedAt = 2))
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_clear_notes)
        // The negative button must leave both notes stored; only the positive button on the second
        // try clears the table.
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { true }
        assertEquals(2, stored().size)
        shadowOf(activity).clickMenuItem(R.id.action_clear_notes)
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { snackbarText(activity.binding.root) == "All notes deleted" }
        assertTrue(stored().isEmpty())
        waitUntil { activity.titles().isEmpty() }
    }

    @Test
    fun exportWritesAZipAndSharesItsContentUri() {
        seed(Note(title = "One", content = "1", updatedAt = 1), Note(title = "Two", content = "2", updatedAt = 2))
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_export)
        waitUntil { snackbarText(activity.binding.root)?.startsWith("Exported to") == true }
        // The snackbar text gives the absolute path of the written file after a fixed prefix.
        val zip = File(snackbarText(activity.binding.root)!!.removePrefix("Exported to "))
        assertEquals(activity.getExternalFilesDir("exports"), zip.parentFile)
        // Expects "notes-", eight digits, a dash, six digits and ".zip". The two seeded notes give
        // two zip entries.
        assertTrue(zip.name.matches(Regex("notes-\\d{8}-\\d{6}\\.zip")))
        assertEquals(2, ZipFile(zip).use { it.size() })
        snackbarAction(activity.binding.root).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The snackbar action starts a chooser. The share intent it wraps carries the file as a
        // content URI from the app's FileProvider, not as a file path.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.example.notes.fileprovider/exports/${zip.name}", uri.toString())
    }

    @Test
    fun menuItems() {
        val activity = start()
        // Help, About and License open dialogs whose titles are checked; the remaining items start
        // screens.
        for ((id, title) in listOf(R.id.action_how_to_use to "Help", R.id.action_about to "About", R.id.action_license to "License")) {
            shadowOf(activity).clickMenuItem(id)
            assertEquals(title, lastDialog().title())
        }
        for ((id, target) in listOf(
            R.id.action_services to WebViewActivity::class.java,
            R.id.action_scan to ScanActivity::class.java,
            R.id.action_view_coupons to CouponsActivity::class.java,
        )) {
            shadowOf(activity).clickMenuItem(id)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(target.name, intent.component!!.className)
            // None of these menu screens receives a url extra, so the services item relies on the
            // web screen's default page.
            assertNull(intent.getStringExtra("url"))
        }
        assertEquals("Launch Harbor Services", activity.binding.toolbar.menu.findItem(R.id.action_services).title)
        shadowOf(activity).clickMenuItem(R.id.action_exit)
        assertTrue(activity.isFinishing)
    }
}
