/*
 * Runs a missing-letters word game: questions are loaded from DBBOpenHelper according to the
 * "type_id" extra, each word is shown with some letters blanked, and the player fills the blanks
 * from an A–Z grid. setLetter builds arrNames (the current word's uppercase letters, with "" for
 * blanks) and randNo (the blanked positions), and addLetter fills those positions in randNo order
 * using countR, then checks the word once every blank is filled. count indexes the current word;
 * the arrow buttons, swipes and the delayed step after a correct answer move it. Counters in the
 * "Clicks" SharedPreferences decide when an interstitial ad loads and when the rate screen opens.
 * Speech is produced only after onInit has set ttsFlag to 1.
 */
package evriro.missingletters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.nisrulz.sensey.Sensey
import com.github.nisrulz.sensey.TouchTypeDetector
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.io.IOException
import java.util.Collections
import java.util.Locale

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

import kotlinx.android.synthetic.main.activity_main_page.*

import kotlin.math.floor

class MainPageActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Column count of the blanks grid, set by setLetter to the word length capped at 8;
     * updateBlanks and refresh reuse it, so setLetter must run before them.
     */
    var spanCount = 0
    /**
     * Filled once in onCreate with the 26 letters A–Z and handed to every RecyclerAlphabetAdapter.
     */
    var arrAlphabets = ArrayList<String>()
    lateinit var recyclerAlphabetAdapter: RecyclerAlphabetAdapter
    /**
     * One uppercase entry per letter of the current word; an empty string marks a blank still to
     * be filled.
     */
    var arrNames = ArrayList<String>()
    /**
     * Only filled when type_id is 9; setLetter reads arrColors[count], so it needs at least as
     * many entries as arrLetters.
     */
    var arrColors = ArrayList<Int>()
    /**
     * Stack of positions filled since the last setLetter or answer check; undo pops the last one.
     */
    var arrUndo = ArrayList<Int>()
    lateinit var textToSpeech: TextToSpeech
    /**
     * Becomes 1 only when onInit succeeds with the UK locale; while it is 0, speech calls are
     * skipped.
     */
    var ttsFlag = 0

    /**
     * Totals of correct and wrong answers, shown live and in the game-over dialog.
     */
    var countC = 0
    var countW = 0

    var arrNamesMain = ArrayList<String>()

    var mDB: MySqlHelper? = null

    /**
     * Local copy of the "NoClicks" counter read by callSharedPref.
     */
    var clicksCount = 0
    var clicksCountRate = 0
    /**
     * count is the index of the current word in arrLetters; countR is how many blanks are filled,
     * so the next letter goes to randNo[countR].
     */
    var count = 0
    var countR = 0

    /**
     * Question category from the intent; values above 18 load random questions, and 19–22 fix the
     * number of blanks at 1–4.
     */
    var type_id = 0

    lateinit var interAdRequest: AdRequest
    lateinit var mInterstitialAd: InterstitialAd

    var mDBB: DBBOpenHelper? = null
    var arrLetters = ArrayList<SuitCaseLetters>()

    /**
     * Blank positions in the order they get filled; setLetter and refresh replace it with a new
     * list object, which the delayed step after a correct answer uses to detect a word change.
     */
    var randNo = ArrayList<Int>()
    var checkFlag = 0

    /**
     * Toggled by soundOnOff; gates both speech and the clapping sound.
     */
    var soundFlag = true

    /**
     * Path, URI and player for the clapping sound played after a correct answer.
     */
    var aPath = ""
    lateinit var uri: Uri
    lateinit var mp: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_page)

        // The interstitial is only configured here; callSharedPref loads it once the click counter
        // wraps.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.interstitial_ad_id)
        interAdRequest = AdRequest.Builder().build()

        // Opening the screen counts as one click for both the ad counter and the rate counter.
        callSharedPref()
        callRateUs()

        // Sensey must be initialised before touch detection starts; dispatchTouchEvent feeds it
        // the events.
        Sensey.getInstance().init(this)

        soundOnOff.setOnClickListener {
            if (soundFlag) {
                soundFlag = false
                soundOnOff.setImageResource(R.drawable.ic_speakeroff)
            } else {
                soundFlag = true
                soundOnOff.setImageResource(R.drawable.ic_speakeron)
            }
        }

        Sensey.getInstance().startTouchTypeDetection(this, object : TouchTypeDetector.TouchTypListener {
            override fun onSwipe(direction: Int) {
                Log.d("Swipe", "Yes")
                // Swipe direction 6 acts as the left arrow and 8 as the right arrow, so swipes
                // share the arrow handlers' counters and bounds checks.
                if (direction == 6) {
                    imgLeft.performClick()
                } else if (direction == 8) {
                    imgRight.performClick()
                }
            }

            override fun onSingleTap() {}
            override fun onScroll(scrollDirection: Int) {}
            override fun onDoubleTap() {}
            override fun onTwoFingerSingleTap() {}
            override fun onThreeFingerSingleTap() {}
            override fun onLongPress() {}
        })

        type_id = intent.getIntExtra("type_id", 0)

        // Engine setup is asynchronous, so the first setLetter call may run while ttsFlag is still
        // 0 and skip speaking the first word.
        textToSpeech = TextToSpeech(this, this)
        mDBB = DBBOpenHelper.getDB(this)
        val shar = this.getSharedPreferences("Clicks",
                Context.MODE_PRIVATE)
        // recreate the database if it is missing or from an older app version
        if (!mDBB!!.checkDB() || shar.getInt("app_version",-1) < 10) {
            mDBB!!.createDB(applicationContext)
        }

        mDBB!!.openDB()
        // Because letters are placed in randNo order, the last arrUndo entry is randNo[countR -
        // 1]; clearing it and decrementing countR makes the next letter refill that slot. Example:
        // randNo [4, 1] with one letter placed gives arrUndo [4] and countR 1; undo blanks index 4
        // and sets countR to 0.
        imgUndo.setOnClickListener {
            if (arrUndo.size > 0) {
                arrNames[arrUndo[arrUndo.size - 1]] = ""
                arrUndo.removeAt(arrUndo.size - 1)
                countR--
                updateBlanks()
            }
        }

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // Picks the question source: 19 and 20 use callRandomQues, other values above 18 use
        // callRandomQuesAboveLen, and the rest use getQues(type_id), with type 9 also loading the
        // color list.
        when (true) {
            type_id > 18 ->
                when (true) {
                    (type_id == 19 || type_id == 20) -> arrLetters = mDBB!!.callRandomQues()
                    else -> arrLetters = mDBB!!.callRandomQuesAboveLen()
                }
            else -> {
                if (type_id == 9) {
                    arrColors.clear()
                    addColors()
                }
                arrLetters = mDBB!!.getQues(type_id)
            }
        }

        // Removing spaces keeps the number of letters equal to the number of grid cells and lets
        // addLetter compare the joined cells with the word.
        for (i in 0 until arrLetters.size) {
            arrLetters[i].letter = arrLetters[i].letter.replace(" ", "")
        }

        for (i in 0 until arrLetters.size) {
            Log.d("ResponseFromDb", arrLetters[i].letter)
        }

        // Shows the first word; count starts at 0, so arrLetters must not be empty.
        setLetter()

        // Finds the first blank position i and passes the word's letter at i to addLetter, which
        // places it at randNo[countR].
        imgHint.setOnClickListener {
            for (i in 0 until arrNames.size) {
                if (arrNames[i] == "") {
                    addLetter(arrLetters[count].letter[i].toString().toUpperCase())
                    break
                }
            }
        }

        // Shows the current word's stored image bytes, decoded as a bitmap, together with its
        // description in a dialog with a transparent background.
        imgMeaning.setOnClickListener {
            val descDialog = Dialog(this)
            descDialog.setContentView(R.layout.desc_dialog)
            val imgDesc = descDialog.findViewById<ImageView>(R.id.imgDesc)
            val txtDesc = descDialog.findViewById<TextView>(R.id.txtDescD)
            descDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
            val img = arrLetters[count].image
            val bmp = BitmapFactory.decodeByteArray(img, 0, img.size)
            imgDesc.setImageBitmap(bmp)
            txtDesc.text = arrLetters[count].letter_desc
            descDialog.show()
        }

        // Each press counts toward the ad and rate counters and resets countR; on the last word it
        // opens the game-over dialog instead of advancing.
        imgRight.setOnClickListener {
            callSharedPref()
            callRateUs()
            countR = 0
            if (count < arrLetters.size - 1) {
                count++
                txtDone.text = "" + (count + 1)
                setLetter()
            } else {
                callGameOverDialog()
            }
        }
        // Only moves back when there is a previous word; countR is reset only in that case.
        imgLeft.setOnClickListener {
            callSharedPref()
            callRateUs()
            if (count > 0) {
                countR = 0
                count--
                txtDone.text = "" + (count + 1)
                setLetter()
            }
            if (count < arrLetters.size) {
                imgRight.isEnabled = true
            }
        }

        arrAlphabets.add("A")
        arrAlphabets.add("B")
        arrAlphabets.add("C")
        arrAlphabets.add("D")
        arrAlphabets.add("E")
        arrAlphabets.add("F")
        arrAlphabets.add("G")
        arrAlphabets.add("H")
        arrAlphabets.add("I")
        arrAlphabets.add("J")
        arrAlphabets.add("K")
        arrAlphabets.add("L")
        arrAlphabets.add("M")
        arrAlphabets.add("N")
        arrAlphabets.add("O")
        arrAlphabets.add("P")
        arrAlphabets.add("Q")
        arrAlphabets.add("R")
        arrAlphabets.add("S")
        arrAlphabets.add("T")
        arrAlphabets.add("U")
        arrAlphabets.add("V")
        arrAlphabets.add("W")
        arrAlphabets.add("X")
        arrAlphabets.add("Y")
        arrAlphabets.add("Z")

        // Speaks the whole current word, and only when sound is on and the engine is ready.
        imgSound.setOnClickListener {

            if (soundFlag) {
                if (ttsFlag == 1) {
                    val speech = arrLetters[count].letter
                    textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null)
                }
            }

        }

        // Chooses a new set of blanks for the same word using the same count rule as setLetter;
        // for example, a 7-letter word outside types 19–22 gets floor(7 × 0.4) = 2 blanks.
        // addLetter disables this button once a letter is placed, and setLetter or a wrong answer
        // enables it again.
        imgRefresh.setOnClickListener {
            val missLetter = when (type_id) {
                19 -> 1
                20 -> 2
                21 -> 3
                22 -> 4
                else -> floor(arrNames.size * 0.4).toInt()
            }
            randNo.clear()
            randNo = generateUniqueRandom(0, arrNames.size, missLetter)
            arrNames.clear()
            for (element in arrLetters[count].letter) {
                arrNames.add(element.toUpperCase().toString())
            }

            for (idx in randNo) {
                arrNames[idx] = ""
            }

            recyclerBlank.layoutManager = GridLayoutManager(this, spanCount)
            val recyclerBlanksAdapter = RecyclerBlanksAdapter(this, arrNames)
            recyclerBlank.adapter = recyclerBlanksAdapter
            recyclerAlphabet.layoutManager = GridLayoutManager(this, 6)
            recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this, arrAlphabets, txtCorrect, txtWrong, randNo, "learning")
            recyclerAlphabet.adapter = recyclerAlphabetAdapter
        }

    }

    /**
     * Adds 30 color resources in a fixed order; for type 9, setLetter shows arrColors[count] in
     * place of the question image.
     */
    private fun addColors() {
        arrColors.add(R.color.Red)
        arrColors.add(R.color.Orange)
        arrColors.add(R.color.Yellow)
        arrColors.add(R.color.Green)
        arrColors.add(R.color.Blue)
        arrColors.add(R.color.Indigo)
        arrColors.add(R.color.Violet)
        arrColors.add(R.color.Purple)
        arrColors.add(R.color.Pink)
        arrColors.add(R.color.Silver)

        arrColors.add(R.color.Gold)
        arrColors.add(R.color.Beige)
        arrColors.add(R.color.Brown)
        arrColors.add(R.color.Grey)
        arrColors.add(R.color.Black)
        arrColors.add(R.color.White)

        arrColors.add(R.color.Cyan)
        arrColors.add(R.color.Rose)
        arrColors.add(R.color.Magenta)
        arrColors.add(R.color.Violet2)
        arrColors.add(R.color.Vermilion)
        arrColors.add(R.color.Amber)
        arrColors.add(R.color.Peach)
        arrColors.add(R.color.Salmon)
        arrColors.add(R.color.Hotpink)
        arrColors.add(R.color.NavyBlue)

        arrColors.add(R.color.Cherry)
        arrColors.add(R.color.Lemon)
        arrColors.add(R.color.Mustard)
        arrColors.add(R.color.Rust)

    }

    /**
     * The count only goes up while it is below 31, so after a reset, calls 1 to 31 raise it from 0
     * to 31 and call 32 sees 31, writes 0 and opens RateUsActivity. commit writes synchronously,
     * so the next read sees the new value.
     */
    private fun callRateUs() {
        val shar = this.getSharedPreferences("Clicks",
                Context.MODE_PRIVATE)
        clicksCountRate = shar.getInt("NoClicksRate", 0)
        Log.d("ClicksRate", "" + clicksCountRate)
        if (clicksCountRate < 31) {
            clicksCountRate++
            val editor = shar.edit()
            editor.putInt("NoClicksRate", clicksCountRate)
            editor.commit()
        } else {
            val editor = shar.edit()
            editor.putInt("NoClicksRate", 0)
            editor.commit()
            val ratePage = Intent(this, RateUsActivity::class.java)
            startActivity(ratePage)
        }
    }

    /**
     * Increments while the stored value is at most 10; calls 1 to 11 raise it to 11, and call 12
     * writes 0 and loads an interstitial, which the listener shows once it has loaded.
     */
    private fun callSharedPref() {
        val shar = this.getSharedPreferences("Clicks",
                Context.MODE_PRIVATE)
        clicksCount = shar.getInt("NoClicks", 0)
        Log.d("Clicks", "" + clicksCount)
        if (clicksCount <= 10) {
            clicksCount++
            val editor = shar.edit()
            editor.putInt("NoClicks", clicksCount)
            editor.commit()
        } else {
            val editor = shar.edit()
            editor.putInt("NoClicks", 0)
            editor.commit()
            mInterstitialAd.loadAd(interAdRequest)
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    showInterstitial()
                }
            }
        }
    }


    /**
     * show is only called after the load has finished, which is checked through isLoaded.
     */
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    /**
     * The dialog cannot be cancelled, so Home (back navigation) or Retake are the only ways out;
     * Retake starts a fresh activity with the same type_id, so the counters and progress start
     * again from zero.
     */
    private fun callGameOverDialog() {
        val gameOverDialog = Dialog(this)
        gameOverDialog.setContentView(R.layout.correct_dialog)
        val txtCorrect = gameOverDialog.findViewById<TextView>(R.id.txtCorrectD)
        val txtWrong = gameOverDialog.findViewById<TextView>(R.id.txtWrongD)
        val btnHome = gameOverDialog.findViewById<Button>(R.id.btnHome)
        val btnRetake = gameOverDialog.findViewById<Button>(R.id.btnRetake)
        gameOverDialog.setCancelable(false)
        gameOverDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        txtCorrect.text = "" + countC
        txtWrong.text = "" + countW
        btnHome.setOnClickListener {
            onBackPressed()
        }
        btnRetake.setOnClickListener {
            val iMainPage = Intent(this, MainPageActivity::class.java)
            iMainPage.putExtra("type_id", type_id)
            startActivity(iMainPage)
            finish()
        }

        gameOverDialog.show()

    }

    /**
     * Every touch goes to Sensey before normal dispatch, so swipes are detected even over views
     * that consume the touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        Sensey.getInstance().setupDispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Rebuilds the blanks grid from arrNames without the scale-in animation that setLetter uses.
     */
    fun updateBlanks() {
        recyclerBlank.layoutManager = GridLayoutManager(this, spanCount)
        val recyclerBlanksAdapter = RecyclerBlanksAdapter(this, arrNames)
        recyclerBlank.adapter = recyclerBlanksAdapter
    }

    /**
     * Recreates the alphabet adapter with the current randNo.
     */
    fun updateAlpha() {
        recyclerAlphabet.layoutManager = GridLayoutManager(this, 6)
        recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this, arrAlphabets, txtCorrect, txtWrong, randNo, "learning")
        recyclerAlphabet.adapter = recyclerAlphabetAdapter
    }

    /**
     * Order matters: arrNames must be rebuilt before the blanks are chosen, because the blank
     * count and index range come from its size. countR is not reset here; the arrow handlers reset
     * it before calling. Example: "APPLE" with type 3 gives 5 letters and floor(2.0) = 2 blanks;
     * if randNo is [3, 0], arrNames becomes ["", "P", "P", "", "E"].
     */
    private fun setLetter() {

        arrUndo.clear()
        if (soundFlag) {
            if (ttsFlag == 1) {
                val speech = arrLetters[count].letter
                textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null)
            }
        }

        // A 2-second fade-in of the main image for each new word.
        val animator = ObjectAnimator.ofFloat(imgMain, View.ALPHA, 0f, 1f).setDuration(2000)
        val set = AnimatorSet()
        set.playSequentially(animator)
        set.start()

        imgRefresh.isEnabled = true
        arrNames.clear()
        txtDone.text = "" + (count + 1)
        txtTotal.text = "" + (arrLetters.size)
        for (element in arrLetters[count].letter) {
            arrNames.add(element.toUpperCase().toString())
        }
        val missLetters = when (type_id) {
            19 -> 1
            20 -> 2
            21 -> 3
            22 -> 4
            else -> floor(arrNames.size * 0.4).toInt()
        }
        randNo.clear()
        randNo = generateUniqueRandom(0, arrNames.size, missLetters)
        Log.d("randNoNew", randNo.toString())
        Log.d("arrNamesOld", arrNames.toString())

        for (idx in randNo) {
            arrNames[idx] = ""
        }
        Log.d("arrNames", arrNames.toString())
        val img = arrLetters[count].image
        val bmp = BitmapFactory.decodeByteArray(img, 0, img.size)
        imgMain.setImageBitmap(bmp)

        // Type 9 replaces the decoded question image with the color at index count.
        if (type_id == 9) {
            imgMain.setImageResource(arrColors[count])
        }

        // Words longer than 8 letters wrap onto more rows; for example, 10 letters give 8 columns
        // and 2 rows, while 5 letters give 5 columns.
        spanCount = when (arrNames.size > 8) {
            true -> 8
            else ->
                arrNames.size
        }

        recyclerBlank.layoutManager = GridLayoutManager(this, spanCount)
        val recyclerBlanksAdapter = RecyclerBlanksAdapter(this, arrNames)
        recyclerBlank.adapter = ScaleInAnimationAdapter(recyclerBlanksAdapter)
        recyclerAlphabet.layoutManager = GridLayoutManager(this, 6)
        recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this, arrAlphabets, txtCorrect, txtWrong, randNo, "learning")
        recyclerAlphabet.adapter = recyclerAlphabetAdapter
    }

    /**
     * A failed init or an unsupported language leaves ttsFlag at 0 and only shows a toast, so
     * speaking is skipped from then on.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {

            val result = textToSpeech.setLanguage(Locale.UK)

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "Language not Supported", Toast.LENGTH_SHORT).show()
            } else {
                ttsFlag = 1
            }
        } else {
            Toast.makeText(this, "Not Supported", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Releases the speech engine together with the activity.
     */
    override fun onDestroy() {
        textToSpeech.shutdown()
        super.onDestroy()
    }

    /**
     * Shuffles every index in [min, max) and takes the first noRandom, so the positions are
     * distinct and come in random order, which becomes the fill order. noRandom must not be more
     * than max − min, and 0 gives an empty list. Example: (0, 5, 2) could shuffle to [3, 0, 4, 1,
     * 2] and return [3, 0].
     */
    private fun generateUniqueRandom(min: Int, max: Int, noRandom: Int): ArrayList<Int> {
        var list = (min until max).toList()
        Log.d("list: ", list.toString())
        Collections.shuffle(list)
        Log.d("list: ", list.toString())
        var randNo = ArrayList<Int>()
        for (item in 0 until noRandom) {
            randNo.add(list[item])
        }
        Log.d("randNo: ", randNo.toString())
        return randNo
    }

    /**
     * Once all blanks are filled, countR equals randNo.size, so further letters are ignored until
     * an arrow or a wrong answer resets countR. Example: for "APPLE" with randNo [3, 0], "L" goes
     * to index 3 and then "A" to index 0, and the joined "APPLE" matches.
     */
    fun addLetter(letter: String) {

        // Refresh stays disabled once letters are placed, so randNo cannot change under countR and
        // arrUndo.
        imgRefresh.isEnabled = false
        Log.d("letter", letter + " " + countR + " " + randNo)

        if (countR < randNo.size) {
            arrUndo.add(randNo[countR])
            Log.d("arrUndo", arrUndo.toString())

            arrNames[randNo[countR]] = letter
            updateBlanks()
            Log.d("letter", letter + " " + countR + " " + randNo)
            countR++
            if (countR == randNo.size) {
                var answer = ""
                Log.d("letter", letter)

                for (i in 0 until arrNames.size) {
                    answer += arrNames[i]
                }
                // The comparison uses the whole uppercased word, and spaces were removed in
                // onCreate.
                if (answer == arrLetters[count].letter.toUpperCase()) {
                    arrUndo.clear()
                    // The clapping sound is addressed as a raw resource of this package.
                    aPath = "android.resource://" + packageName + "/raw/clapping"
                    val uri = Uri.parse(aPath)
                    this.uri = uri
                    mp = MediaPlayer()
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC)

                    // A player is created even with sound off, so the delayed task always has one
                    // to stop and release.
                    if (soundFlag) {
                        try {
                            mp.setDataSource(this, uri)
                            mp.prepare()
                            mp.start()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    countC++
                    txtCorrect.text = "" + countC

                    // After 2000 ms the right arrow is clicked, which runs the ad and rate
                    // counters and loads the next word or the game-over dialog, unless an arrow
                    // already showed another word (a new randNo) or the screen is closing. The
                    // player from this answer is then stopped and released.
                    val answered = randNo
                    val player = mp
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    if (randNo === answered && !isFinishing) imgRight.performClick()
                                    player.stop()
                                    player.release()
                                }
                            }, 2000
                    )
                } else {
                    // A wrong answer vibrates for 400 ms, then after 500 ms counts the mistake,
                    // blanks the same positions again, rebuilds both grids and resets countR;
                    // letters entered in that gap are ignored because countR still equals
                    // randNo.size.
                    arrUndo.clear()
                    imgRefresh.isEnabled = true
                    val vibe = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibe.vibrate(400)
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    countW++
                                    txtWrong.text = "" + countW
                                    for (idx in randNo) {
                                        arrNames[idx] = ""
                                    }
                                    updateBlanks()
                                    updateAlpha()
                                    countR = 0
                                }
                            }, 500
                    )
                }
            }
        }
    }
}
