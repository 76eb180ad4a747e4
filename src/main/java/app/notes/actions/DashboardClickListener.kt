/*
 * Handles taps on the dashboard tiles: each listener is bound to one activity and one tile number,
 * and onClick dispatches on that number. A tile starts another screen, shows a scrolling text
 * dialog, or finishes the activity stack. The web tiles all reuse WebViewActivity and pick a page
 * through a "url" extra. Any number outside 0 to 8 falls through to the chat page, so a wrong tile
 * number opens chat instead of failing.
 */
package app.notes.actions

import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.example.notes.ui.CouponsActivity
import com.example.notes.ui.DashboardActivity
import com.example.notes.ui.MainActivity
import com.example.notes.ui.ScanActivity
import com.example.notes.ui.WebViewActivity

// action selects which dashboard tile was tapped
class DashboardClickListener(val activity: DashboardActivity, val action: Int) : View.OnClickListener {
    /**
     * Each tap builds its dialog from scratch, and nothing is kept between taps.
     */
    override fun onClick(view: View) {
        // with(activity) makes this the activity, so Intent(this, ...), startActivity and
        // finishAffinity all act on the dashboard.
        with(activity) {
    // action is fixed when the listener is built. For example, 3 opens ScanActivity, while 9 or -1
    // reaches the else branch and opens the chat page.
    when (action) {
        0 -> startActivity(Intent(this, MainActivity::class.java))
        // No url extra is set here, unlike tile 8 and the fallback, so the page shown depends on
        // how WebViewActivity behaves without that extra.
        1 -> startActivity(Intent(this, WebViewActivity::class.java))
        2 -> {
            val tv = TextView(this)
            // The string is parsed as HTML, so <b> gives bold and <br/> gives line breaks; plain
            // newlines would be collapsed by the parser.
            tv.text = Html.fromHtml(
                "<b>Welcome to Lakeside Haven Services</b><br/><br/>" +
                "\u2022 Manage quick notes in Lakeside Notation.<br/>" +
                "\u2022 Launch in\u2011app services via Lakeside Services.<br/>" +
                "\u2022 Play our game via the <b>Play Game</b> tile.<br/>" +
                "\u2022 <b>AI Assistant</b>: Chat with our concierge.<br/>" +
                "\u2022 Scan Lakeside coupons and view saved coupons.<br/><br/>" +
                "Use the tiles to get started.",
                Html.FROM_HTML_MODE_LEGACY
            )
            // setPadding takes raw pixels, not dp, so the visible margin changes with screen
            // density.
            tv.setPadding(48, 24, 48, 24)
            // LinkMovementMethod makes any links in the parsed text tappable inside the TextView.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.textSize = 16f
            // Wrapping the TextView in a ScrollView lets long text scroll within the dialog
            // instead of being cut off.
            val scroll = ScrollView(this)
            scroll.addView(tv)
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle("Help")
            builder.setView(scroll)
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton("OK", null)
            builder.show()
        }
        3 -> startActivity(Intent(this, ScanActivity::class.java))
        4 -> startActivity(Intent(this, CouponsActivity::class.java))
        // Built the same way as the help dialog. Here the anchor tag becomes a tappable link
        // because LinkMovementMethod is set on the view, and tapping it starts a view intent for
        // the address.
        5 -> {
            val tv = TextView(this)
            tv.text = Html.fromHtml(
                "Lakeside Haven Services<br/><br/>" +
                "Version 11.1784<br/>" +
                "<a href='https://lakesidehaven.example'>lakesidehaven.example</a>",
                Html.FROM_HTML_MODE_LEGACY
            )
            tv.setPadding(48, 24, 48, 24)
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.textSize = 16f
            val scroll = ScrollView(this)
            scroll.addView(tv)
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle("About")
            builder.setView(scroll)
            builder.setPositiveButton("OK", null)
            builder.show()
        }
        6 -> {
            val tv = TextView(this)
            // The license body is plain text, not HTML: its \n sequences break lines directly, and
            // since no movement method is set, nothing in it is clickable.
            val eula = "This End-User License Agreement (\"EULA\") is a legally binding agreement between you (the individual end-user, hereinafter \"Licensee\" or \"You\") and Lakeside Haven (the legal entity, hereinafter \"Licensor\" or \"We\") for the use of the Lakeside Haven mobile application (the \"Licensed Application\"). BY INSTALLING, ACCESSING, OR USING THE LICENSED APPLICATION, YOU AGREE TO BE BOUND BY THE TERMS OF THIS EULA. IF YOU DO NOT AGREE TO THE TERMS OF THIS EULA, DO NOT INSTALL, ACCESS, OR USE THE LICENSED APPLICATION.\n\n" +
                "1. License Grant (Consumer Use)\n" +
                "1.1. Grant of License: The Licensor (Lakeside Haven) grants You a revocable, non-exclusive, non-transferable, non-sublicensable, limited license to install and use the Licensed Application on a single, authorized Android device that You own or control (the \"Device\"). This license is granted strictly for Your personal, non-commercial use to access and manage services related to Your staycation bookings with Lakeside Haven.\n" +
                "1.2. Scope: The Licensed Application is licensed, not sold, to You. The terms of this EULA will govern any content, materials, or services accessible from or purchased within the Licensed Application, as well as any updates provided by the Licensor.\n\n" +
                "2. Restrictions on Use\n" +
                "You agree not to, and you will not permit others to: Reverse engineer, decompile, disassemble, or attempt to derive the source code of the Licensed Application, any updates, or any part thereof. Modify, adapt, translate, or create derivative works based on the Licensed Application. Rent, lease, lend, sell, redistribute, sublicense, or otherwise transfer the Licensed Application to any third party. Use the Licensed Application for any commercial purpose other than managing Your personal bookings and services provided by Lakeside Haven. Remove, obscure, or alter any copyright, trademark, or other proprietary rights notices contained within or accessed in conjunction with the Licensed Application.\n\n" +
                "3. Intellectual Property Rights\n" +
                "3.1. Ownership: You acknowledge and agree that the Licensed Application is proprietary to the Licensor (Lakeside Haven) and protected by intellectual property laws and treaties. The Licensor retains all right, title, and interest in and to the Licensed Application, including all intellectual property rights therein. This EULA does not grant You any ownership rights in the Licensed Application.\n\n" +
                "4. Term and Termination\n" +
                "4.1. Term: This EULA is effective until terminated by You or the Licensor.\n" +
                "4.2. Termination by You: You may terminate this EULA by uninstalling the Licensed Application from your Device and ceasing all use of the services.\n" +
                "4.3. Termination by Licensor: The Licensor may terminate this EULA immediately without notice if You fail to comply with any term(s) of this EULA.\n" +
                "4.4. Effect of Termination: Upon termination, You must cease all use of the Licensed Application and destroy all copies, full or partial.\n\n" +
                "5. Disclaimer of Warranties\n" +
                "5.1. No Warranty: The Licensed Application is provided to You \"AS IS\" and \"AS AVAILABLE\" with all faults and defects without warranty of any kind. The Licensor expressly disclaims all warranties, whether express, implied, statutory, or otherwise, including all implied warranties of merchantability, fitness for a particular purpose, title, and non-infringement.\n" +
                "5.2. Functionality: The Licensor does not warrant that the functions contained in the Licensed Application will be uninterrupted or error-free.\n\n" +
                "6. Limitation of Liability\n" +
                "To the maximum extent permitted by applicable law, in no event shall the Licensor (Lakeside Haven) be liable for personal injury, or any incidental, special, indirect, or consequential damages whatsoever, including, without limitation, damages for loss of profits, loss of data, business interruption, or any other commercial damages or losses, arising out of or related to Your use or inability to use the Licensed Application.\n\n" +
                "7. Google Play Store Specific Terms\n" +
                "7.1. Acknowledgement: You acknowledge that this EULA is between You and the Licensor (Lakeside Haven) only, and not with Google. Google is not responsible for the Licensed Application or the content thereof.\n" +
                "7.2. Maintenance and Support: The Licensor is solely responsible for providing maintenance and support services with respect to the Licensed Application, as specified in this EULA, or as required under applicable law. Google has no obligation whatsoever to furnish any maintenance and support services with respect to the Licensed Application.\n" +
                "7.3. Third-Party Beneficiary: Google and its subsidiaries are third-party beneficiaries of this EULA, and upon Your acceptance of the terms and conditions of this EULA, Google will have the right (and will be deemed to have accepted the right) to enforce this EULA against You as a third-party beneficiary thereof.\n\n" +
                "8. Governing Law\n" +
                "The laws of the Philippines , excluding its conflicts of law rules, shall govern this EULA and Your use of the Licensed Application."
            tv.text = eula
            tv.setPadding(48, 24, 48, 24)
            // This size is smaller than the 16f used by the other dialogs, which suits the long
            // body.
            tv.textSize = 14f
            val scroll = ScrollView(this)
            scroll.addView(tv)
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle("License")
            builder.setView(scroll)
            builder.setPositiveButton("OK", null)
            builder.show()
        }
        // finishAffinity finishes the dashboard and every activity below it in the task that
        // shares its affinity. This closes those screens but does not kill the process.
        7 -> finishAffinity()
        8 -> {
            val intent = Intent(this, WebViewActivity::class.java)
            // The page is handed to WebViewActivity under the key "url", and the fallback branch
            // uses the same key.
            intent.putExtra("url", "https://lakesidehaven.example/restaurant/game")
            startActivity(intent)
        }
        else -> {
            // Every action value other than 0 to 8 lands here and opens the chat page in
            // WebViewActivity.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://lakesidehaven.example/restaurant/?chat=true")
            startActivity(intent)
        }
    }
}
    }
}
