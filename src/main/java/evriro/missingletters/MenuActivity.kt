/*
 * Shows the start menu as a vertical list of three entries and asks for confirmation before
 * leaving on back press. onCreate fills arrMainMenu through addMenu and hands that list to
 * RecyclerMainMenuAdapter. The adapter routes taps by row position, so the order of the addMenu
 * calls decides where each row leads. The exit dialog lets the user leave, stay, or open this
 * package's page in the store app.
 */
package evriro.missingletters

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.Toast

class MenuActivity : AppCompatActivity() {

    /**
     * Filled only in onCreate. The adapter is given this same list.
     */
    val arrMainMenu = ArrayList<SuitCaseMainMenu>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        // Row 0 opens learning, row 1 the quiz and row 2 the results, following the adapter's
        // position checks.
        addMenu(R.drawable.ic_learningnew, "Learning", R.color.colorMenu1)
        addMenu(R.drawable.ic_test, "Take a Skill Test", R.color.colorMenu2)
        addMenu(R.drawable.ic_testresults, "See Test Results", R.color.colorMenu3)
        findViewById<RecyclerView>(R.id.recyclerMainMenu).layoutManager = LinearLayoutManager(this)

        val recyclerMainMenuAdapter = RecyclerMainMenuAdapter(this, arrMainMenu)
        findViewById<RecyclerView>(R.id.recyclerMainMenu).adapter = recyclerMainMenuAdapter

    }

    override fun onBackPressed() {

        val exitDialog = Dialog(this@MenuActivity)

        exitDialog.setContentView(R.layout.exit_dialog)

        exitDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        val btnYes = exitDialog.findViewById<Button>(R.id.btnYes)
        val btnNo = exitDialog.findViewById<Button>(R.id.btnNo)
        val btnRateApp = exitDialog.findViewById<Button>(R.id.btnRateApp)

        btnYes.setOnClickListener {
            exitDialog.dismiss()
            // The default back behaviour runs only after Yes, from inside the click handler.
            super.onBackPressed()
        }
        btnNo.setOnClickListener {
            exitDialog.dismiss()
        }
        // The dialog stays open after rating, so the user still has to pick Yes or No.
        btnRateApp.setOnClickListener {
            launchMarket()
        }
        exitDialog.show()

    }

    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=" + packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    private fun addMenu(image: Int, title: String, bgColor: Int) {

        val suitcaseMainMenu = SuitCaseMainMenu()
        with(suitcaseMainMenu) {
            this.image = image
            this.title = title
            this.bgColor = bgColor
        }
        arrMainMenu.add(suitcaseMainMenu)

    }

}
