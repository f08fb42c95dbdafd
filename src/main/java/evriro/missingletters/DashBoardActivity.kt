/*
 * Shows a menu of 22 word categories, loads a banner ad and offers a share button. The "from"
 * extra decides both the toolbar title and which layout and adapter display the menu. addMenu
 * appends each category with a running index, so the order of its calls in onCreate fixes every
 * category's index. All categories are added before the list is handed to an adapter.
 */
package evriro.missingletters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.google.android.gms.ads.InterstitialAd

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

import kotlinx.android.synthetic.main.activity_dash_board.*

class DashBoardActivity : AppCompatActivity() {


    // The same list object is passed to whichever adapter onCreate builds.
    val arrMenu = ArrayList<SuitcaseMenu>()

    // The next index to assign; with 22 calls starting at 0, Animals gets 0 and Mixed Word 4 gets
    // 21.
    var index = 0

    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board)

        // If the extra is missing this is null, the title is blank, and the else branch below is
        // taken, because null == "Learning" is false.
        val from = intent.getStringExtra("from")

        toolbarTitle.text = from

        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        adView.loadAd(adRequest)

        addMenu(R.drawable.animals, "Animals", R.color.colorPurple2)
        addMenu(R.drawable.flowers, "Flowers", R.color.colorBlue)
        addMenu(R.drawable.fruits, "Fruits", R.color.colorRed)
        addMenu(R.drawable.bodyparts, "BodyParts", R.color.colorOrange)
        addMenu(R.drawable.bird, "Bird", R.color.colorLightBlue)
        addMenu(R.drawable.vegetables, "Vegetables", R.color.colorGreen)
        addMenu(R.drawable.transport, "Transport", R.color.colorRed2)
        addMenu(R.drawable.numbers, "Numbers", R.color.colorDarkGreen)
        addMenu(R.drawable.colors, "Colors", R.color.colorGreen2)
        addMenu(R.drawable.fooditems, "Food Items", R.color.colorPurple3)
        addMenu(R.drawable.doctor_hospitals, "Doctor", R.color.colorBlue2)
        addMenu(R.drawable.kitchen_item, "Kitchen", R.color.colorOrange2)
        addMenu(R.drawable.planets, "Planets and Space", R.color.colorBlue3)
        addMenu(R.drawable.computeritems, "Computer Items", R.color.colorRed)
        addMenu(R.drawable.office_item, "Office", R.color.colorGreen3)
        addMenu(R.drawable.countries, "Countries", R.color.colorRed3)
        addMenu(R.drawable.water_animals, "Water Animals", R.color.colorPink)
        addMenu(R.drawable.school_item, "School", R.color.colorPurple2)
        addMenu(R.drawable.mixed_words_1, "Mixed Word 1", R.color.colorBlue)
        addMenu(R.drawable.mixed_words_2, "Mixed Word 2", R.color.colorRed)
        addMenu(R.drawable.mixed_words_3, "Mixed Word 3", R.color.colorOrange)
        addMenu(R.drawable.mixed_words_4, "Mixed Word 4", R.color.colorLightBlue)


        // Opens the system chooser with plain-text subject "Share" and a body that ends with this
        // app's store page, built from packageName.
        imgShare.setOnClickListener({

            val iShare = Intent(Intent.ACTION_SEND)
            iShare.setType("text/plain")

            iShare.putExtra(Intent.EXTRA_SUBJECT, "Share")
            iShare.putExtra(Intent.EXTRA_TEXT, "Improve your English Vocabulary by playing exciting Puzzle games. \n"+ "Learn To Spell – Puzzle & Quiz. - is a free Missing Letters / Missing words game for kids who loves to play and discover English words for fun & learning. It helps to improve spelling vocabulary.\n" + ": https://play.google.com/store/apps/details?id=" + packageName)

            startActivity(Intent.createChooser(iShare, "Share"))
        })

        // "Learning" gives a two-column grid with RecyclerMenuAdapter and the value 1. Any other
        // value gives a single-column list with RecyclerQuizMenuAdapter and the value 2. Either
        // adapter is wrapped in ScaleInAnimationAdapter.
        if (from == "Learning") {
            recyclerMenu.layoutManager = GridLayoutManager(this, 2)
            val recyclerMenuAdapter = RecyclerMenuAdapter(this, arrMenu,1)
            recyclerMenu.adapter = ScaleInAnimationAdapter(recyclerMenuAdapter)
        } else {
            recyclerMenu.layoutManager = LinearLayoutManager(this)
            val recyclerQuizMenuAdapter = RecyclerQuizMenuAdapter(this, arrMenu,2)
            recyclerMenu.adapter = ScaleInAnimationAdapter(recyclerQuizMenuAdapter)
        }
    }


    // image and color are resource ids; index is read and then incremented, so each call gets the
    // next number.
    fun addMenu(image: Int, name: String, color: Int) {
        val suitcaseMenu = SuitcaseMenu()
        suitcaseMenu.image = image
        suitcaseMenu.title = name
        suitcaseMenu.color = color
        suitcaseMenu.index = index++
        arrMenu.add(suitcaseMenu)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Opens this package's page through the market: scheme and shows a toast instead of crashing
    // when no app can handle that link.
    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }

    }
}
