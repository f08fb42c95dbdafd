/*
 * Runs a timed spelling quiz: each word from the database is shown with an image, and some of its
 * letters are blanked out for the player to fill in. setLetter builds arrNames, with one uppercase
 * letter per character, and picks blank positions into randNo. addLetter then fills those
 * positions in randNo order, tracking progress in countR and arrUndo. When every blank is filled,
 * addLetter checks the answer and moves on by clicking imgRight, which either loads the next word
 * or ends the quiz. count, countR, randNo, arrNames, arrUndo and skipFlag are shared by every
 * button handler, so changes to one handler must keep the others consistent.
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
import android.os.CountDownTimer
import android.os.Handler
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.nisrulz.sensey.Sensey
import com.github.nisrulz.sensey.TouchTypeDetector
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

import kotlinx.android.synthetic.main.activity_quiz.*

class QuizActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    // Replaced with a new adapter on every new word or refresh, so that it always holds the
    // current randNo list.
    lateinit var recyclerAlphabetAdapter: RecyclerAlphabetAdapter
    // Category id read from the intent. Ids 19 to 22 load random questions with one to four
    // blanks, and 9 shows colour swatches. callGameOverDialog also uses it as a one-based index
    // into arrCat.
    var type_id: Int = 0
    // Index of the current word in arrLetters; the hint, meaning, sound, refresh and answer check
    // all read arrLetters[count].
    var count: Int = 0
    // Number of wrong answers, increased 500 ms after a wrong full answer.
    var countW: Int = 0
    // Number of correct answers; it becomes the numerator of the saved score.
    var countC: Int = 0
    // Number of blanks filled in the current word. It is also the index into randNo of the next
    // blank to fill, so undo and the next-word button must keep it in step.
    var countR: Int = 0
    var mDBB: DBBOpenHelper? = null
    lateinit var mInterstitialAd: InterstitialAd
    var checkFlag = 0
    var clicksCount = 0
    var clicksCountRate = 0
    // Filled with A to Z in onCreate and shown as a six-column keyboard grid.
    var arrAlphabets: ArrayList<String> = ArrayList()
    // One uppercase letter per character of the current word; a blank is the empty string until a
    // letter is placed there.
    var arrNames: ArrayList<String> = ArrayList()
    // Indexed by count for category 9, so the colour order must match the order of the questions
    // returned for that category.
    var arrColors: ArrayList<Int> = ArrayList()
    // Positions filled so far, in order; undo pops the last one. It is cleared when a word is
    // loaded or fully answered.
    var arrUndo: ArrayList<Int> = ArrayList()
    var arrNamesMain: ArrayList<String> = ArrayList()
    var arrLetters: ArrayList<SuitCaseLetters> = ArrayList()
    lateinit var interAdRequest: AdRequest
    lateinit var countDown: CountDownTimer
    // While this is 1, moving to the next word counts as a skip. setLetter sets it to 1, and
    // addLetter sets it to 0 once every blank is filled.
    var skipFlag = 1
    lateinit var textToSpeech: TextToSpeech
    // Blank positions in arrNames in shuffled order. Letters fill them in this order, so the first
    // letter typed goes to randNo[0], not necessarily the leftmost blank.
    var randNo: ArrayList<Int> = ArrayList()
    // Set to 1 only after onInit has set the speech language successfully; the speak button does
    // nothing until then.
    var ttsFlag: Int = 0
    var skipCount: Int = 0
    // Toggled by the speaker button; it controls both the spoken word and the clapping sound.
    var soundFlag = true
    lateinit var mp: MediaPlayer
    lateinit var uri: Uri
    var aPath = ""

    // Number of columns in the blanks grid: the word length, capped at 8.
    var spanCount: Int = 0

    var mDB : MySqlHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id))
        interAdRequest = AdRequest.Builder().build()

        Sensey.getInstance().init(this)

        soundOnOff.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                if (soundFlag) {
                    soundFlag = false
                    soundOnOff.setImageResource(R.drawable.ic_speakeroff)

                } else {
                    soundFlag = true
                    soundOnOff.setImageResource(R.drawable.ic_speakeron)
                }
            }

        })

        // Swipe detection depends on dispatchTouchEvent passing every touch to Sensey.
        Sensey.getInstance().startTouchTypeDetection(this, object : TouchTypeDetector.TouchTypListener {
            override fun onTwoFingerSingleTap() {}

            override fun onSwipe(swipeDirection: Int) {
                Log.d("Swipe","Yes")
                // swipe direction 8 skips to the next word
                when (swipeDirection) {
                    6 -> {}
                    8 -> imgRight.performClick()
                }
            }

            override fun onThreeFingerSingleTap() {}
            override fun onDoubleTap() {}
            override fun onScroll(scrollDirection: Int) {}
            override fun onSingleTap() {}
            override fun onLongPress() {}
        })

        type_id = intent.getIntExtra("type_id", 0)
        // The engine starts asynchronously and reports back through onInit.
        textToSpeech = TextToSpeech(this, this)

        mDBB = DBBOpenHelper.getDB(this)
        val sharedPref = getSharedPreferences("Clicks", Context.MODE_PRIVATE)

        // The database copy is rebuilt when checkDB fails or when the stored app_version is below
        // 10. A missing key reads as -1, so it also leads to createDB.
        if (!mDBB!!.checkDB() || sharedPref.getInt("app_version", -1) < 10) {
            mDBB!!.createDB(applicationContext)
        }
        mDBB!!.openDB()

        // Undo clears the most recently filled blank and steps countR back, so the next letter
        // goes to that same position again. For example, with randNo [4, 1] and position 4 filled,
        // undo empties position 4 and sets countR to 0.
        imgUndo.setOnClickListener {

            if (arrUndo.size > 0) {
                arrNames[arrUndo[arrUndo.size - 1]] = ""
                arrUndo.removeAt(arrUndo.size - 1)
                countR--
                updateBlanks()
            }

        }

        val adRequest = AdRequest.Builder()
                .build()
        adView.loadAd(adRequest)

        // Ids 19 and 20 use callRandomQues and 21 and 22 use callRandomQuesAboveLen; every lower
        // id loads its own category through getQues.
        if (type_id > 18) {
            if (type_id == 19 || type_id == 20) {

                arrLetters = mDBB!!.callRandomQues()

            } else {
                arrLetters = mDBB!!.callRandomQuesAboveLen()
            }
        } else {
            // if color...set colors
            if (type_id == 9) {

                arrColors.clear()
                addColors()

            }

            arrLetters = mDBB!!.getQues(type_id)

        }

        // Spaces are stripped so that each remaining character matches exactly one cell in
        // arrNames and the joined answer can match the word.
        arrLetters.forEachIndexed { index, element -> element.letter = element.letter.replace(" ", "") }
        arrLetters.forEachIndexed { index, element -> Log.d("ResponseFromDb", arrLetters[index].letter) }

        setLetter()

        // The hint finds the first empty cell from the left and sends that cell's correct letter,
        // uppercased, through addLetter like a typed key. If no cell is empty, the loop does
        // nothing.
        imgHint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                for (i in arrNames.indices) {
                    if (arrNames[i] == "") {
                        addLetter(arrLetters[count].letter[i].toString().toUpperCase())
                        break
                    }
                }
            }

        })

        // Shows a dialog with the current word's stored image bytes and description.
        imgMeaning.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                val descDialog = Dialog(this@QuizActivity)
                descDialog.setContentView(R.layout.desc_dialog)
                val imgDesc = descDialog.findViewById<ImageView>(R.id.imgDesc)
                val txtDesc = descDialog.findViewById<TextView>(R.id.txtDescD)
                descDialog.window.setBackgroundDrawableResource(android.R.color.transparent)

                val imgBytes = arrLetters[count].image
                val imgBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
                imgDesc.setImageBitmap(imgBitmap)
                txtDesc.text = arrLetters[count].letter_desc
                descDialog.show()

            }
        })

        // A skip is counted only while skipFlag is still 1. countR is reset for the next word. On
        // the last word this ends the quiz instead: with 10 words, a click at count 9 calls
        // callGameOverDialog.
        imgRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (skipFlag == 1) {
                    skipCount++
                }

                countR = 0

                if (count < arrLetters.size - 1) {
                    count++
                    txtDone.text = "" + (count + 1)
                    setLetter()
                } else {
                    callGameOverDialog()
                }
            }
        })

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

        // The quiz lasts 600000 ms, or ten minutes. remaining is counted down by 1000 on each tick
        // rather than read from millisUntilFinished. After the first tick it is 599000, shown as
        // 09 : 59; at 65000 it shows 01 : 05.
        var remaining = 600000
        countDown = object : CountDownTimer(600000, 1000) {

            override fun onFinish() {
                callGameOverDialog()
            }

            override fun onTick(millisUntilFinished: Long) {
                remaining = remaining - 1000

                val seconds = remaining / 1000 % 60
                val minutes = remaining / 1000 / 60
                if (seconds > 9) {
                    txtTimer.text = "0$minutes : $seconds"

                } else {
                    txtTimer.text = "0$minutes : 0$seconds"
                }
            // The clock text turns red for the last minute.
            if ( remaining < 60000 ) {
                txtTimer.setTextColor(resources.getColor(R.color.colorRed))
            }
            }
        }.start()

        imgSound.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Speaks the whole current word, cutting off any speech already playing.
                if (soundFlag && ttsFlag == 1) {
                    val speech = arrLetters[count].letter
                    textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        })

        // Refresh redraws the current word with new random blank positions, using the same blank
        // count rule as setLetter, and rebuilds both grids. addLetter disables the button once a
        // letter is placed.
        imgRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // For other categories 40 percent of the letters are blanked, rounded down: a
                // 7-letter word gets 2 blanks, and a 2-letter word gets none.
                val noBlanks = when (type_id) {
                    19 -> 1
                    20 -> 2
                    21 -> 3
                    22 -> 4
                    else -> (arrNames.size * 0.4).toInt()
                }

                randNo.clear()

                randNo = generateUniqueRandom(0, arrNames.size, noBlanks)

                arrNames.clear()

                for (char in arrLetters[count].letter) {
                    arrNames.add(char.toUpperCase().toString())
                }

                for (i: Int in randNo) {
                    arrNames[i] = ""
                }

                recyclerBlank.layoutManager = GridLayoutManager(this@QuizActivity, spanCount)

                val recyclerBlanksAdapter = RecyclerBlanksAdapter(this@QuizActivity, arrNames)
                recyclerBlank.adapter = recyclerBlanksAdapter


                recyclerAlphabet.layoutManager = GridLayoutManager(this@QuizActivity, 6)

                recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this@QuizActivity, arrAlphabets, txtCorrect, txtWrong, randNo,"quiz")
                recyclerAlphabet.adapter = recyclerAlphabetAdapter

            }
        })

    }

    private fun startTimer() {

        skipFlag = 1
        var timer = 31

        txtTimer.setTextColor(resources.getColor(R.color.White))

        countDown = object : CountDownTimer(31000, 1000) {

            override fun onFinish() {
                skipFlag = 1
                imgRight.performClick()
            }

            override fun onTick(millisUntilFinished: Long) {
                timer--

                if (timer > 9) {
                    txtTimer.text = "0 : " + timer

                } else {
                    txtTimer.setTextColor(resources.getColor(R.color.Red))
                    txtTimer.text = "0 : 0" + timer
                }

            }
        }.start()
    }

    // Thirty colour resources, whose order is matched to the category 9 questions through count.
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

    private fun callRateUs() {

        val sharedPref = getSharedPreferences("Clicks", Context.MODE_PRIVATE)
        clicksCountRate = sharedPref.getInt("NoClicksRate", 0)
        Log.d("ClicksRate", "" + clicksCountRate)

        if (clicksCountRate < 31) {
            clicksCountRate++
            val editor = sharedPref.edit()
            editor.putInt("NoClicksRate", clicksCountRate)
            editor.commit()

        } else {
            val editor = sharedPref.edit()
            editor.putInt("NoClicksRate", 0)
            editor.commit()
            val ratePage = Intent(this, RateUsActivity::class.java)
            startActivity(ratePage)
        }
    }

    private fun callSharedPref() {
        val sharedPref = getSharedPreferences("Clicks", Context.MODE_PRIVATE)
        clicksCount = sharedPref.getInt("NoClicks", 0)
        Log.d("Clicks", "" + clicksCount)

        if (clicksCount <= 10) {
            clicksCount++
            val editor = sharedPref.edit()
            editor.putInt("NoClicks", clicksCount)
            editor.commit()
        } else {
            val editor = sharedPref.edit()
            editor.putInt("NoClicks", 0)
            editor.commit()
            mInterstitialAd.loadAd(interAdRequest)
            mInterstitialAd.setAdListener(object : AdListener() {

                override fun onAdLoaded() {
                    showInterstitial()
                }
            })
        }
    }

    private fun showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
        }
    }

    // The timer is cancelled first, so that its onFinish cannot end the quiz a second time.
    private fun callGameOverDialog() {

        countDown.cancel()

        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val currentDateandTime = sdf.format(Date())

        val suitcaseScore = SuitCaseScore()
        suitcaseScore.catId = type_id
        val arrCat = resources.getStringArray(R.array.arrCat)
        // type_id is one-based here: id 1 uses the first category name.
        val s = arrCat[type_id - 1]
        suitcaseScore.catName = s
        suitcaseScore.dateTime = currentDateandTime
        // The score is stored as correct answers over total words, for example 7/10.
        suitcaseScore.score = "" + countC + "/" + arrLetters.size
        mDBB!!.AddScore(suitcaseScore)

        val iResult = Intent(this, ScoreActivity::class.java)
        iResult.putExtra("correct", countC)
        iResult.putExtra("wrong", countW)
        iResult.putExtra("skip", skipCount)
        iResult.putExtra("ques", arrLetters.size)
        iResult.putExtra("type_id", type_id)
        startActivity(iResult)
        // finish removes the quiz, so going back from the score screen does not return to it.
        finish()

    }

    // Leaving the quiz stops its clock, so time running out later saves no score.
    override fun onDestroy() {
        countDown.cancel()
        // Releases the speech engine created in onCreate.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    // Every touch is passed to Sensey before normal dispatch, so swipes are detected whichever
    // view receives them.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        Sensey.getInstance().setupDispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    // A new adapter is built instead of notifying the old one. Unlike in setLetter it is not
    // wrapped in ScaleInAnimationAdapter, so the scale-in animation does not replay when a letter
    // is placed.
    fun updateBlanks() {
        recyclerBlank.layoutManager = GridLayoutManager(this@QuizActivity, spanCount)
        val recyclerBlanksAdapter = RecyclerBlanksAdapter(this@QuizActivity, arrNames)
        recyclerBlank.adapter = recyclerBlanksAdapter
    }

    // Rebuilds the keyboard grid so that it holds the current randNo list.
    fun updateAlpha() {

        recyclerAlphabet.layoutManager = GridLayoutManager(this@QuizActivity, 6)

        recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this@QuizActivity, arrAlphabets, txtCorrect, txtWrong, randNo,"quiz")
        recyclerAlphabet.adapter = recyclerAlphabetAdapter
    }

    // The order here matters: arrNames must be built before noBlanks uses its size, randNo must be
    // chosen before the cells are blanked, and spanCount must be set before the grid layouts are
    // created.
    private fun setLetter() {

        skipFlag = 1

        arrUndo.clear()
        // Fades the word image in over two seconds.
        val animator = ObjectAnimator.ofFloat(imgMain, View.ALPHA, 0f, 1f)
                .setDuration(2000)

        // Start animation
        val animation = AnimatorSet()

        animation.playSequentially(animator)
        animation.start()

        // Re-enables refresh for the new word, since addLetter disables it after the first letter.
        imgRefresh.isEnabled = true

        arrNames.clear()

        txtDone.text = ""+(count+1)
        txtTotal.text = ""+ arrLetters.size
        for (char in arrLetters[count].letter) {
            arrNames.add(char.toUpperCase().toString())

        }


        val noBlanks = when (type_id) {
            19 -> 1
            20 -> 2
            21 -> 3
            22 -> 4
            else -> (arrNames.size * 0.4).toInt()
        }


        randNo.clear()

        randNo = generateUniqueRandom(0, arrNames.size, noBlanks)


        Log.d("randNoNew",randNo.toString())

        Log.d("arrNamesOld",arrNames.toString())

        for (i: Int in randNo) {
            arrNames[i] = ""
        }

        Log.d("arrNames", arrNames.toString())

        val imgBytes = arrLetters[count].image
        val imgBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
        imgMain.setImageBitmap(imgBitmap)

        // if color...set colors
        if (type_id == 9) {
            // Colour questions replace the decoded image with the colour at the same index.
            imgMain.setImageResource(arrColors[count])
        }

        // An 11-letter word gets 8 columns and wraps to a second row; a 5-letter word gets 5
        // columns.
        spanCount = if (arrNames.size > 8) {
            8
        } else {
            arrNames.size
        }

        recyclerBlank.layoutManager = GridLayoutManager(this, spanCount)

        val recyclerBlanksAdapter = RecyclerBlanksAdapter(this, arrNames)
        recyclerBlank.adapter = ScaleInAnimationAdapter(recyclerBlanksAdapter)


        recyclerAlphabet.layoutManager = GridLayoutManager(this, 6)

        recyclerAlphabetAdapter = RecyclerAlphabetAdapter(this, arrAlphabets, txtCorrect, txtWrong, randNo,"quiz")
        recyclerAlphabet.adapter = recyclerAlphabetAdapter

    }

    // ttsFlag is set only if the engine started and accepts British English; otherwise a toast is
    // shown and the sound button stays silent.
    override fun onInit(i: Int) {

        if (i == TextToSpeech.SUCCESS) {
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

    // Shuffles the range from min to max - 1 and returns its first noRandom values, so no value
    // appears twice. For (0, 6, 2), a shuffle of [3, 0, 5, 1, 4, 2] gives [3, 0]. A noRandom of 0
    // gives an empty list.
    private fun generateUniqueRandom(min: Int, max: Int, noRandom: Int): ArrayList<Int> {
        var list = (min..max - 1).toMutableList()
        Log.d("list: ", list.toString())
        Collections.shuffle(list)

        Log.d("list: ", list.toString())
        val randNo = ArrayList<Int>()
        for (i: Int in 0..noRandom - 1) {
            randNo.add(list[i])
        }
        Log.d("randNo: ", randNo.toString())
        return randNo
    }

    fun addLetter(letter: String) {
        // for Hint and Keyboard
        imgRefresh.isEnabled = false

        Log.d("letter",letter+" "+countR+" "+randNo)
        // Letters that arrive after every blank is filled are ignored until undo or the next word
        // resets countR.
        if (countR < randNo.size) {

            arrUndo.add(randNo[countR])

            Log.d("arrUndo",arrUndo.toString())
            // The letter goes to the blank position at randNo[countR], not to the cell the hint
            // looked at.
            arrNames[randNo[countR]] = letter
            updateBlanks()
            Log.d("letter",letter+" "+countR+" "+randNo)
            countR++
            if (countR == randNo.size) {
                var answer = ""
                Log.d("letter",letter)
                for (i in 0..arrNames.size - 1) {
                    answer = answer + arrNames[i]
                }
                if (answer == arrLetters[count].letter.toUpperCase()) {

                    arrUndo.clear()
                    // A new player is created for each correct answer; the delayed task below
                    // stops and releases it.
                    mp = MediaPlayer()
                    if ( soundFlag ) {
                        // MEDIA PLAYER
                        aPath = "android.resource://" + packageName + "/raw/clapping"

                        uri = Uri.parse(aPath)
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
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

                    // The 2000 ms delay lets the clapping sound play before the next word loads.
                    // skipFlag is cleared now, so moving on after an answer, by the delayed click
                    // or by a tap in the delay, is not counted as a skip. The delayed click runs
                    // only if no tap moved on first and the quiz is still open. The player is
                    // stopped and released after it.
                    skipFlag = 0
                    val answered = count
                    val player = mp
                    Handler().postDelayed(

                            object : Runnable {
                                override fun run() {
                                    if (count == answered && !isFinishing) imgRight.performClick()
                                    player.stop()
                                    player.release()
                                }
                            }, 2000)

                } else {

                    // After a wrong answer, undo is emptied, so the filled letters cannot be
                    // undone one by one. Refresh is re-enabled, and the phone vibrates for 400 ms.
                    arrUndo.clear()
                    imgRefresh.isEnabled = true

                    val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(400)

                    // As with a correct answer, skipFlag is cleared so that moving on is not
                    // counted as a skip. countW still increases after 500 ms even if the player
                    // tapped next during the delay; only the automatic advance is skipped in that
                    // case.
                    skipFlag = 0
                    val answered = count
                    Handler().postDelayed(
                            object : Runnable {
                                override fun run() {
                                    countW++
                                    txtWrong.text = "" + countW
                                    if (count == answered && !isFinishing) imgRight.performClick()
                                }
                            }, 500)
                }

            }
        }
    }
}
