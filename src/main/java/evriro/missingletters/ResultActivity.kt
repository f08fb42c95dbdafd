/*
 * Shows saved scores as a list, each row paired with a category picture, or shows a take-test
 * prompt when there are no scores. On creation it makes sure the helper's database exists and is
 * opened, fills the picture list, then reads all scores to decide which view is visible. The
 * button returns to the dashboard, tagged as coming from the quiz.
 */
package evriro.missingletters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.levitnudi.legacytableview.LegacyTableView

import kotlinx.android.synthetic.main.activity_result.*

class ResultActivity : AppCompatActivity() {
    lateinit var legacyTableView: LegacyTableView
    // Shared helper from DBBOpenHelper.getDB; it must be opened before allScore is read.
    lateinit var mDBB: DBBOpenHelper
    // Drawable ids in a fixed order; the adapter receives this list with the scores, so order
    // matters.
    val arrCatImages = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        legacyTableView = findViewById(R.id.legacy_table_view)
        mDBB = DBBOpenHelper.getDB(this)

        if (!mDBB.checkDB()) {
            mDBB.createDB(applicationContext)
        }
        // A missing "app_version" key reads as -1, which is below 10, so the recreate below also
        // runs when the key was never stored.
        val pref = getSharedPreferences("Clicks", Context.MODE_PRIVATE)

        // Recreate the bundled database when it is missing or older than the expected version
        if (!mDBB.checkDB() || pref.getInt("app_version", -1) < 10) {
            mDBB.createDB(applicationContext)
        }
        mDBB.openDB()
        addData()
        recyclerResult.layoutManager = LinearLayoutManager(this)

        btnTest.setOnClickListener {
            val intent = Intent(
                this@ResultActivity,
                DashBoardActivity::class.java
            )
            intent.putExtra("from", "quiz")
            startActivity(intent)
            // Finishing keeps this screen off the back stack, so Back from the dashboard does not
            // return here.
            finish()
        }

        // Only a null result, not an empty one, selects the take-test prompt.
        val checkData = mDBB.allScore
        if (checkData == null) {
            llTakeTest.visibility = View.VISIBLE
            recyclerResult.visibility = View.GONE
        } else {
            val recyclerResultAdapter = RecyclerResultAdapter(this, checkData, arrCatImages)
            recyclerResult.adapter = recyclerResultAdapter

            llTakeTest.visibility = View.GONE
            recyclerResult.visibility = View.VISIBLE
        }
    }

    // Appends 22 ids and runs before the adapter is built; a second call would duplicate every
    // entry.
    private fun addData() {
        arrCatImages.add(R.drawable.animals)
        arrCatImages.add(R.drawable.flowers)
        arrCatImages.add(R.drawable.fruits)
        arrCatImages.add(R.drawable.bodyparts)
        arrCatImages.add(R.drawable.bird)
        arrCatImages.add(R.drawable.vegetables)
        arrCatImages.add(R.drawable.transport)
        arrCatImages.add(R.drawable.numbers)
        arrCatImages.add(R.drawable.colors)
        arrCatImages.add(R.drawable.fooditems)
        arrCatImages.add(R.drawable.doctor_hospitals)
        arrCatImages.add(R.drawable.kitchen_item)
        arrCatImages.add(R.drawable.planets)
        arrCatImages.add(R.drawable.computeritems)
        arrCatImages.add(R.drawable.office_item)
        arrCatImages.add(R.drawable.countries)
        arrCatImages.add(R.drawable.water_animals)
        arrCatImages.add(R.drawable.school_item)
        arrCatImages.add(R.drawable.mixed_words_1)
        arrCatImages.add(R.drawable.mixed_words_2)
        arrCatImages.add(R.drawable.mixed_words_3)
        arrCatImages.add(R.drawable.mixed_words_4)
    }

}
