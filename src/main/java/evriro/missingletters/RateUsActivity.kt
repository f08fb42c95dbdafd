/*
 * Shows the rate screen. The rate button opens a view intent for the app's store page, built from
 * the app's own package name. If nothing can handle that intent, it shows a long toast and the
 * screen stays open. The later button closes the screen.
 */
package evriro.missingletters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_rate_us.*

class RateUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us)

        btnRateNow.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
            }
        }
        btnLater.setOnClickListener {
            finish()
        }
    }
}
