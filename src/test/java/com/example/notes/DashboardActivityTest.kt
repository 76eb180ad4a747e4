/*
 * Robolectric tests for the launcher dashboard. Each check builds a fresh DashboardActivity,
 * clicks one tile by its index in the tiles group, and then checks the outcome: a started activity
 * with its url extra, a dialog with the right title, or the activity finishing. The indices used
 * here must match the order of tiles in the dashboard layout.
 */
package com.example.notes

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.notes.ui.CouponsActivity
import com.example.notes.ui.DashboardActivity
import com.example.notes.ui.MainActivity
import com.example.notes.ui.ScanActivity
import com.example.notes.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * A new activity for every tap keeps each started intent and dialog separate from the previous
     * tile's. The always-true waitUntil runs one pass of the main looper so that work posted by
     * the click completes.
     */
    private fun tap(index: Int): DashboardActivity {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        activity.findViewById<ViewGroup>(R.id.tiles).getChildAt(index).performClick()
        waitUntil { true }
        return activity
    }

    @Test
    fun startsWithTenTiles() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val tiles = activity.findViewById<ViewGroup>(R.id.tiles)
        // Casts every tile to Button, so a child of any other type in the group fails this test
        // first.
        val labels = (0 until tiles.childCount).map { (tiles.getChildAt(it) as Button).text.toString() }
        println("Dashboard tiles: " + labels.joinToString(" | "))
        assertEquals(
            listOf("Lakeside Notation", "Lakeside Services", "Help", "Scan Coupon", "View Coupons",
                "About", "License", "Exit", "Play Game", "AI Assistant"),
            labels
        )
    }

    @Test
    fun tilesOpenTheirScreens() {
        val expected = mapOf(
            0 to (MainActivity::class.java to null),
            1 to (WebViewActivity::class.java to null),
            3 to (ScanActivity::class.java to null),
            4 to (CouponsActivity::class.java to null),
            8 to (WebViewActivity::class.java to "https://lakesidehaven.example/restaurant/game"),
            9 to (WebViewActivity::class.java to "https://lakesidehaven.example/restaurant/?chat=true"),
        )
        for ((index, target) in expected) {
            val started = shadowOf(tap(index)).nextStartedActivity
            // Compares class names, because the started intent carries only a component name and
            // not a class object.
            assertEquals("tile $index", target.first.name, started.component!!.className)
            // A null expected value asserts that no url extra is sent at all, so tiles 1, 3 and 4
            // start their screens with no extra and tile 1 gets the web screen's default page.
            assertEquals("tile $index", target.second, started.getStringExtra("url"))
        }
    }

    @Test
    fun tilesShowHelpAboutAndLicenseDialogs() {
        for ((index, title) in listOf(2 to "Help", 5 to "About", 6 to "License")) {
            tap(index)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals(title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        }
    }

    @Test
    fun exitTileFinishes() {
        val activity = tap(7)
        assertTrue(activity.isFinishing)
        // Exit must finish the activity without starting any other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
