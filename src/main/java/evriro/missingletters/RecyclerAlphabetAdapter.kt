/*
 * Shows letters as tappable rows. Each tap plays a click sound and passes the row's letter to the
 * hosting screen's addLetter. The value of from picks the receiver: "learning" sends the letter to
 * MainPageActivity, and any other value sends it to QuizActivity. The context must therefore be
 * that activity.
 */
package evriro.missingletters

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class RecyclerAlphabetAdapter(val context: Context, val arrAlphabet: ArrayList<String>, val txtCorrect: TextView, val txtWrong: TextView, val randNo: ArrayList<Int>, val from: String) :
    RecyclerView.Adapter<RecyclerAlphabetAdapter.ViewHolder>() {

    var countR: Int = 0
    var flag: Int = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtAlphabet.text = arrAlphabet[position]

        // Sorts the caller's list in place on every bind, so whoever holds randNo sees it in
        // ascending order.
        randNo.sort()
        holder.llAlpha.setOnClickListener {

            val aPath = "android.resource://" + context.packageName + "/raw/btnclick"
            val uri = Uri.parse(aPath)
            // Creates a new player for each tap, which the completion listener frees once the
            // sound ends.
            val mp = MediaPlayer()
            mp.setOnCompletionListener { it.release() }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setDataSource(context, uri)
            mp.prepare()
            mp.start()

            // position is captured when the row is bound, so the letter sent is the one this row
            // showed at that time.
            if (from.equals("learning")) {
                (context as MainPageActivity).addLetter(arrAlphabet[position])

            } else {
                (context as QuizActivity).addLetter(arrAlphabet[position])
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.alphabet_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrAlphabet.size
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val txtAlphabet: TextView
        val llAlpha: LinearLayout

        constructor(itemView: View) : super(itemView) {
            txtAlphabet = itemView.findViewById(R.id.txtAlphabet)
            llAlpha = itemView.findViewById(R.id.llAlphabet)
        }
    }
}
