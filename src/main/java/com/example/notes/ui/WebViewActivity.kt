/*
 * Builds the WebView in code rather than from a layout, which makes it the only child of the
 * content frame; tests read it from there. JavaScript is switched on and the client is set before
 * loadUrl, so the first page loads with both in place.
 */
package com.example.notes.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page of the "url" extra, or the restaurant page when there is none. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A WebViewClient keeps followed links inside this view instead of a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: DEFAULT_URL)
    }

    companion object {
        const val DEFAULT_URL = "https://lakesidehaven.example/restaurant/"
    }
}
