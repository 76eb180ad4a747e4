/*
 * Helpers shared by the Robolectric tests. After any step that starts Room or Flow work, waitUntil
 * must be called, because results posted to the paused main looper are delivered only when it is
 * advanced.
 */
package com.example.notes

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.notes.data.AppDatabase
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, with the clock moving, until [condition] holds; background work goes on meanwhile. */
fun waitUntil(condition: () -> Boolean) {
    // Ten seconds of wall time bound the wait. Each pass advances looper time by 20 ms and sleeps
    // 5 ms, which gives background threads time to post their results.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The condition is checked only after a pass, so even a condition that is already true
        // costs one looper pass.
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        Thread.sleep(5)
    }
}

/**
 * Each test gets a fresh Robolectric application: drop the database opened for an earlier one, and
 * the view-model factory that still holds that earlier application.
 */
fun resetDatabase() {
    // Reads the companion's instance field on AppDatabase by reflection and closes any open
    // database before clearing the field.
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
    // sInstance is the factory's cached singleton field. Clearing it makes the next view model get
    // a factory built for the current application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

/** The text of view [id] in each row that the list shows. */
fun RecyclerView.rowTexts(id: Int): List<String> =
    (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

/** The snackbar shown under [root]: its text, and its action button. */
fun snackbarText(root: View): String? =
    root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

fun snackbarAction(root: View): View = root.findViewById(com.google.android.material.R.id.snackbar_action)
