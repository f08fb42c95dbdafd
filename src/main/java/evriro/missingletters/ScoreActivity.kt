/*
 * Displays a finished quiz's counts, which arrive as intent extras and default to 0 when absent.
 * It also offers retaking the same category or sharing the score as plain text. Correct, wrong and
 * skipped counts are zero-padded to two digits, while the total is shown as is.
 */
package evriro.missingletters

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_score.*

class ScoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)
        // "ques" is the question total and is the denominator in both the score line and the
        // shared text.
        val ques = intent.getIntExtra("ques", 0)
        val correct = intent.getIntExtra("correct", 0)
        val wrong = intent.getIntExtra("wrong", 0)
        val skip = intent.getIntExtra("skip", 0)
        val type_id = intent.getIntExtra("type_id", 0)
        btnRetakeTest.setOnClickListener {
            val iQuiz = Intent(this@ScoreActivity, QuizActivity::class.java)
            // Only type_id is forwarded; finishing afterwards keeps this screen off the back
            // stack.
            iQuiz.putExtra("type_id", type_id)
            startActivity(iQuiz)
            finish()
        }

        btnShareResult.setOnClickListener {
            val iShare = Intent(Intent.ACTION_SEND)
            iShare.type = "text/plain"
            iShare.putExtra(Intent.EXTRA_SUBJECT, "Share")
            iShare.putExtra(
                Intent.EXTRA_TEXT, "My Score was: " + correct + "/" + ques + ", you can also try and improve your English Vocabulary by playing exciting Puzzle games. \n" +
                        "Learn To Spell – Puzzle & Quiz. - is a free Missing Letters / Missing words game for kids who loves to play and discover English words for fun & learning. It helps to improve spelling vocabulary.\n" +
                        ": https://play.google.com/store/apps/details?id=" + this@ScoreActivity.packageName
            )
            // A chooser makes the user pick the target app each time instead of using a default.
            startActivity(Intent.createChooser(iShare, "Share"))
        }
        // Pads single digits: 7 shows as "07", while 12 shows as "12".
        if (correct < 10) {
            txtCorrect.text = "0$correct"
        } else {
            txtCorrect.text = "" + correct
        }

        if (wrong < 10) {
            txtInCorrect.text = "0$wrong"
        } else {
            txtInCorrect.text = "" + wrong
        }

        if (skip < 10) {
            txtUnAnswered.text = "0$skip"
        } else {
            txtUnAnswered.text = "" + skip
        }
        // Not padded, so 5 questions show as "5".
        txtTotalQuestions.text = "" + ques
        txtScore.text = "Your Score is: " + correct + "/" + ques
    }
}
