package evriro.missingletters

import android.app.Activity
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.WindowManager

class StatusBarGradientColor {

    // The status bar is made transparent so the window's gradient background shows behind it.
    fun setStatusBarGradient(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
            window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.status_bar_gradient))
        }
    }
}
