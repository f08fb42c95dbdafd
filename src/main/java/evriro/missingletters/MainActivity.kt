/*
 * Splash screen that tints the status bar, resets two click counters in the "Clicks" preferences
 * to zero, and starts bounce animations on the letter views. After two seconds it starts
 * MenuActivity and finishes itself.
 */
package evriro.missingletters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    val statusBarGradientColor = StatusBarGradientColor()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val bounce = AnimationUtils.loadAnimation(this, R.anim.bounce)
        val bounce_left = AnimationUtils.loadAnimation(this, R.anim.bounce_left)

        statusBarGradientColor.setStatusBarGradient(this)

        // The counters are reset on every creation of this screen; commit writes them
        // synchronously before the animations start.
        val sharedPref = getSharedPreferences("Clicks", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putInt("NoClicksRate", 0)
        editor.putInt("NoClicks", 0)
        editor.commit()

        letterA.animation = bounce_left
        letterL.animation = bounce_left
        letterD.animation = bounce_left
        letterK.animation = bounce
        letterS.animation = bounce_left
        letterQ.animation = bounce
        letterZ.animation = bounce

        // finish() after startActivity removes the splash from the back stack, so Back from the
        // menu does not return here.
        Handler().postDelayed({
            val iMenu = Intent(this, MenuActivity::class.java)
            startActivity(iMenu)
            finish()
        }, 2000)
    }

}
