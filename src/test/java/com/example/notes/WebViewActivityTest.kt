/*
 * Builds WebViewActivity once with a url extra and once without. Each time it reads the shadow
 * WebView's last loaded url to check the extra and the fallback page, and it also checks that
 * JavaScript is enabled.
 */
package com.example.notes

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.example.notes.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun load(url: String?): WebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        // Leaving the extra out, rather than setting it to null, exercises the fallback.
        if (url != null) intent.putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView is the only child of the content frame, because the activity sets it as its
        // whole content view.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
    }

    @Test
    fun loadsTheUrlExtraOrTheRestaurantPage() {
        val game = load("https://lakesidehaven.example/restaurant/game")
        assertEquals("https://lakesidehaven.example/restaurant/game", shadowOf(game).lastLoadedUrl)
        assertTrue(game.settings.javaScriptEnabled)
        assertEquals("https://lakesidehaven.example/restaurant/", shadowOf(load(null)).lastLoadedUrl)
    }
}
