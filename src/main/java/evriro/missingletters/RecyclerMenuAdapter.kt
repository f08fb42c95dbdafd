/*
 * Shows a list of SuitcaseMenu entries as single-card rows, each with an image, a title and a
 * background tinted with the entry's colour. Tapping a row opens a loading dialog whose text
 * counts up in percent. About one second later a posted callback closes the dialog and starts
 * MainPageActivity when fromFlag is 1, or QuizActivity for any other value. Both activities
 * receive the 1-based position as "type_id".
 */
package evriro.missingletters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class RecyclerMenuAdapter(val context: Context, val arrMenu: ArrayList<SuitcaseMenu>,var fromFlag:Int) : RecyclerView.Adapter<RecyclerMenuAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false))

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items 12 and 13 may wrap onto two lines
        if (position != 12 && position != 13) {
            holder.txtMenu.maxLines = 1
        } else {
            holder.txtMenu.maxLines = 2
        }
        // The listener is replaced on every bind, so a recycled row always launches the position
        // it was last bound to.
        holder.llMenuRow.setOnClickListener {
            onclickCall(position)
        }

        holder.imgMenu.setImageResource(arrMenu.get(position).image)
        holder.txtMenu.text = arrMenu.get(position).title
        // SRC_IN keeps the background drawable's shape and alpha but replaces its colour with the
        // entry's colour resource.
        holder.llMenuRow.background.setColorFilter(ContextCompat.getColor(context, arrMenu.get(position).color), PorterDuff.Mode.SRC_IN)
    }

    private fun onclickCall(position: Int) {
        val loadingDialog=Dialog(context)
        loadingDialog.setContentView(R.layout.loading_dialog)
        loadingDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        val txtDialog=loadingDialog.findViewById<TextView>(R.id.txtLoading)
        var count = 0
        loadingDialog.setCancelable(true)

        // The timer ticks about every 20 ms for 1000 ms, up to about 50 ticks, and adds 5 per
        // tick, so count passes 100 after about 20 ticks (roughly 400 ms). The count < 101 check
        // then holds the text at "100 %" for the rest of the second.
        object : CountDownTimer(1000, 20) {
            override fun onTick(millisUntilFinished: Long) {
                count = count + 5
                if (count < 101)
                    txtDialog.text = "Loading . . . " + count + " %"
            }
            override fun onFinish() {

            }
        }.start()
        loadingDialog.show()
        // This delay runs on its own, apart from the timer. Cancelling the dialog does not remove
        // the callback, so the activity still starts after 1000 ms.
        Handler().postDelayed({
            loadingDialog.dismiss()
            if(fromFlag==1) {
                var mainPage = Intent(context, MainPageActivity::class.java)
                // Positions are 0-based and type_id is 1-based, so the first row (position 0)
                // sends type_id 1.
                mainPage.putExtra("type_id", position + 1)
                context.startActivity(mainPage)
            }else{
                var quizPage = Intent(context, QuizActivity::class.java)
                quizPage.putExtra("type_id", position + 1)
                context.startActivity(quizPage)
            }

        },1000)
    }

    override fun getItemCount(): Int {
        return arrMenu.size
    }


    /**
     * This adapter reads only the unsuffixed views; the fields ending in 1 and 2 are looked up but
     * never used here.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgMenu = itemView.findViewById<ImageView>(R.id.imgMenu)
        val txtMenu = itemView.findViewById<TextView>(R.id.txtMenu)
        val llMenuRow = itemView.findViewById<LinearLayout>(R.id.llMenuRow)
        val imgMenu1 = itemView.findViewById<ImageView>(R.id.imgMenu1)
        val txtMenu1 = itemView.findViewById<TextView>(R.id.txtMenu1)
        val llMenuRow1 = itemView.findViewById<LinearLayout>(R.id.llMenuRow1)
        val imgMenu2 = itemView.findViewById<ImageView>(R.id.imgMenu2)
        val txtMenu2 = itemView.findViewById<TextView>(R.id.txtMenu2)
        val llMenuRow2 = itemView.findViewById<LinearLayout>(R.id.llMenuRow2)
    }
}
