/*
 * Hosts the notes list and the app menu. onCreate binds a RecyclerView to a NotesAdapter, attaches
 * swipe handling through ItemTouchHelper, and starts a coroutine in lifecycleScope that observes
 * the notes. The menu wires a search field to SearchQueryListener and routes each item to a dialog
 * built in place, to another activity, or to a coroutine that deletes or exports notes. The
 * NoteViewModel comes from viewModels(), so the delete action works on an instance that outlives
 * configuration changes.
 */
package com.example.notes.ui

import app.notes.actions.MainItemCallback
import app.notes.actions.NotesAdapter
import app.notes.actions.SwipeCallback
import app.notes.actions.HostCallback
import app.notes.actions.exportNotesAction
import app.notes.actions.observeNotesAction
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.notes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.notes.DeleteAllNotesAction
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import layouts.MainBinding
import search.SearchQueryListener
import app.notes.NoteViewModel

class MainActivity : AppCompatActivity() {
    lateinit var binding: MainBinding
    /**
     * Scoped to this activity by viewModels(), so the same instance is returned after rotation and
     * is cleared when the activity finishes.
     */
    val viewModel: NoteViewModel by viewModels()
    /**
     * Built during field initialization with this activity and the number 0; the swipe handler
     * below gets its own MainItemCallback built with 1.
     */
    val adapter = NotesAdapter(MainItemCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires, so the splash theme is replaced in time.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Swipe gestures on rows go through SwipeCallback, which wraps a second MainItemCallback
        // rather than the adapter's instance.
        val itemTouchHelper = ItemTouchHelper(SwipeCallback(MainItemCallback(this, 1)))
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // No id extra is added, so EditNoteActivity reads the default 0, turns it into null and
        // opens an empty editor.
        binding.fab.setOnClickListener {
            startActivity(Intent(this, EditNoteActivity::class.java))
        }

        // Keep the list in sync with the stored notes
        lifecycleScope.launch {
            // Runs inside lifecycleScope, so it is cancelled when the activity is destroyed and
            // started again on the next onCreate.
            observeNotesAction()
        }
    }

    /**
     * Inflates the menu, then adjusts two items in code; both lookups use safe calls, so a menu
     * resource without them simply skips that setup.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The safe cast yields null when the search item has no action view or its view is not an
        // AppCompat SearchView, and search is then left unwired.
        val searchView = menu.findItem(R.id.action_search)?.actionView as? SearchView
        searchView?.queryHint = "Search notes…"
        // Query text changes and submissions are delivered to SearchQueryListener, which receives
        // this activity.
        searchView?.setOnQueryTextListener(SearchQueryListener(this))

        val servicesItem = menu.findItem(R.id.action_services)
        // The title set here replaces whatever title the menu resource defines.
        servicesItem?.title = "Launch Harbor Services"
        return true
    }

    /**
     * Each handled branch returns true to mark the selection as consumed; ids not listed fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_how_to_use -> {
                // This is HTML, not plain text: Html.fromHtml below renders the br and bold tags,
                // so line breaks must be written as br tags rather than newlines.
                val text = "<b>What you can do:</b><br/><br/>" +
                        "• Add, edit, and delete notes.<br/>" +
                        "• <b>Scan QR codes</b> from our website or at our physical restaurant to retrieve a coupon; the app stores one per unique code.<br/>" +
                        "• View all saved coupons in <i>Coupons</i> (duplicates are ignored).<br/>" +
                        "• Launch Harbor services inside the app (in-app browser)."
                // Built in code rather than inflated, and passed to the dialog through setView so
                // that formatted text can be shown.
                val tv = TextView(this).apply {
                    // This two-argument overload needs API 24 or later.
                    this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    // setPadding takes raw pixels, so the inset is 48 px at the sides and 24 px at
                    // the top whatever the screen density.
                    setPadding(48, 24, 48, 0)
                    movementMethod = LinkMovementMethod.getInstance()
                    // The float overload of setTextSize uses scaled pixels, so 16 follows the
                    // user's font size setting.
                    textSize = 16f
                }
                MaterialAlertDialogBuilder(this).apply {
                    setTitle("Help")
                    setView(tv)
                    // A null listener means OK only dismisses the dialog.
                    setPositiveButton("OK", null)
                    show()
                }
                true
            }
            R.id.action_about -> {
                // Handled the same way as the help text, but this text has an anchor tag, which
                // LinkMovementMethod below makes tappable.
                val text = "Harbor Retreat Services<br/><br/>" +
                        "Version 11.1784<br/>" +
                        "Copyright (c) 2026 Northwind Studio<br/>" +
                        "<a href='https://harborretreat.example'>harborretreat.example</a>"
                val tv = TextView(this).apply {
                    this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    setPadding(48, 24, 48, 0)
                    movementMethod = LinkMovementMethod.getInstance()
                    textSize = 16f
                }
                MaterialAlertDialogBuilder(this).apply {
                    setTitle("About")
                    setView(tv)
                    setPositiveButton("OK", null)
                    show()
                }
                true
            }
            R.id.action_license -> {
                // A raw string; trimIndent removes the common leading indent from every line and
                // drops the blank first and last lines, so the dialog text starts at the left
                // edge.
                val licText = """
                    This End-User License Agreement ("EULA") is a legally binding agreement between you (the individual end-user, hereinafter "Licensee" or "You") and Harbor Retreat (the legal entity, hereinafter "Licensor" or "We") for the use of the Harbor Retreat mobile application (the "Licensed Application"). BY INSTALLING, ACCESSING, OR USING THE LICENSED APPLICATION, YOU AGREE TO BE BOUND BY THE TERMS OF THIS EULA. IF YOU DO NOT AGREE TO THE TERMS OF THIS EULA, DO NOT INSTALL, ACCESS, OR USE THE LICENSED APPLICATION.
                    
                    1. License Grant (Consumer Use)
                    1.1. Grant of License: The Licensor (Harbor Retreat) grants You a revocable, non-exclusive, non-transferable, non-sublicensable, limited license to install and use the Licensed Application on a single, authorized Android device that You own or control (the "Device"). This license is granted strictly for Your personal, non-commercial use to access and manage services related to Your staycation bookings with Harbor Retreat.
                    1.2. Scope: The Licensed Application is licensed, not sold, to You. The terms of this EULA will govern any content, materials, or services accessible from or purchased within the Licensed Application, as well as any updates provided by the Licensor.
                    
                    2. Restrictions on Use
                    You agree not to, and you will not permit others to: Reverse engineer, decompile, disassemble, or attempt to derive the source code of the Licensed Application, any updates, or any part thereof. Modify, adapt, translate, or create derivative works based on the Licensed Application. Rent, lease, lend, sell, redistribute, sublicense, or otherwise transfer the Licensed Application to any third party. Use the Licensed Application for any commercial purpose other than managing Your personal bookings and services provided by Harbor Retreat. Remove, obscure, or alter any copyright, trademark, or other proprietary rights notices contained within or accessed in conjunction with the Licensed Application.
                    
                    3. Intellectual Property Rights
                    3.1. Ownership: You acknowledge and agree that the Licensed Application is proprietary to the Licensor (Harbor Retreat) and protected by intellectual property laws and treaties. The Licensor retains all right, title, and interest in and to the Licensed Application, including all intellectual property rights therein. This EULA does not grant You any ownership rights in the Licensed Application.
                    
                    4. Term and Termination
                    4.1. Term: This EULA is effective until terminated by You or the Licensor.
                    4.2. Termination by You: You may terminate this EULA by uninstalling the Licensed Application from your Device and ceasing all use of the services.
                    4.3. Termination by Licensor: The Licensor may terminate this EULA immediately without notice if You fail to comply with any term(s) of this EULA.
                    4.4. Effect of Termination: Upon termination, You must cease all use of the Licensed Application and destroy all copies, full or partial.
                    
                    5. Disclaimer of Warranties
                    5.1. No Warranty: The Licensed Application is provided to You "AS IS" and "AS AVAILABLE" with all faults and defects without warranty of any kind. The Licensor expressly disclaims all warranties, whether express, implied, statutory, or otherwise, including all implied warranties of merchantability, fitness for a particular purpose, title, and non-infringement.
                    5.2. Functionality: The Licensor does not warrant that the functions contained in the Licensed Application will be uninterrupted or error-free.
                    
                    6. Limitation of Liability
                    To the maximum extent permitted by applicable law, in no event shall the Licensor (Harbor Retreat) be liable for personal injury, or any incidental, special, indirect, or consequential damages whatsoever, including, without limitation, damages for loss of profits, loss of data, business interruption, or any other commercial damages or losses, arising out of or related to Your use or inability to use the Licensed Application.
                    
                    7. Google Play Store Specific Terms
                    7.1. Acknowledgement: You acknowledge that this EULA is between You and the Licensor (Harbor Retreat) only, and not with Google. Google is not responsible for the Licensed Application or the content thereof.
                    7.2. Maintenance and Support: The Licensor is solely responsible for providing maintenance and support services with respect to the Licensed Application, as specified in this EULA, or as required under applicable law. Google has no obligation whatsoever to furnish any maintenance and support services with respect to the Licensed Application.
                    7.3. Third-Party Beneficiary: Google and its subsidiaries are third-party beneficiaries of this EULA, and upon Your acceptance of the terms and conditions of this EULA, Google will have the right (and will be deemed to have accepted the right) to enforce this EULA against You as a third-party beneficiary thereof.
                    
                    8. Governing Law
                    The laws of the Philippines , excluding its conflicts of law rules, shall govern this EULA and Your use of the Licensed Application.
                """.trimIndent()
                // Set as plain text, not parsed as HTML, and given bottom padding too so the last
                // paragraph is not flush with the end of the scroll area.
                val tv = TextView(this).apply {
                    text = licText
                    setPadding(48, 24, 48, 24)
                    textSize = 14f
                }
                // The agreement is far taller than a dialog's message area, so the text view is
                // wrapped in a ScrollView that becomes the dialog's custom view.
                val scroll = ScrollView(this).apply { addView(tv) }
                MaterialAlertDialogBuilder(this).apply {
                    setTitle("License")
                    setView(scroll)
                    setPositiveButton("OK", null)
                    show()
                }
                true
            }
            R.id.action_exit -> {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, not only this screen.
                finishAffinity()
                true
            }
            R.id.action_services -> {
                // This item and the next two only start their activities with bare intents; no
                // extras are passed.
                startActivity(Intent(this, WebViewActivity::class.java))
                true
            }
            R.id.action_scan -> {
                startActivity(Intent(this, ScanActivity::class.java))
                true
            }
            R.id.action_view_coupons -> {
                startActivity(Intent(this, CouponsActivity::class.java))
                true
            }
            R.id.action_clear_notes -> {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle("Delete all notes?")
                    setMessage("This cannot be undone.")
                    // Deletion runs only from the Delete button: it starts a coroutine in
                    // lifecycleScope and invokes, as a function, a new DeleteAllNotesAction given
                    // the view model and a HostCallback built with the number 2.
                    setPositiveButton("Delete") { _, _ ->
                        lifecycleScope.launch { DeleteAllNotesAction(viewModel, HostCallback(this@MainActivity, 2))() }
                    }
                    // Cancel has no listener, so it only closes the dialog and nothing is deleted.
                    setNegativeButton("Cancel", null)
                    show()
                }
                true
            }

            R.id.action_export -> {
                // getExternalFilesDir returns an app-specific directory on external storage that
                // needs no storage permission; mkdirs creates the exports folder when it is absent
                // and does nothing when it exists.
                val outDir = getExternalFilesDir("exports")!!.apply { mkdirs() }
                // The timestamp pattern gives eight date digits, a dash and six time digits, so an
                // export at 14:05:09 ends in -140509.zip and the file names sort by time.
                val out = File(outDir, "notes-${SimpleDateFormat("yyyyMMdd-HHmmss").format(
                    Date()
                )}.zip")
                // The file is written in a coroutine, so the menu callback returns at once;
                // exportNotesAction receives only the target file.
                lifecycleScope.launch {
                    exportNotesAction(out)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
