/*
 * Shows SuitcaseMenu entries in a row layout that holds two cards, and fills only one card per row
 * according to whether the row's position is even or odd. Each holder sets its click listeners
 * once, when it is created. A tap reads the holder's position at click time and calls onclickCall.
 * onclickCall shows the same one-second loading dialog as the single-card menu, then starts
 * MainPageActivity when fromFlag is 1 and QuizActivity otherwise. The 1-based position is passed
 * as "type_id".
 */
package evriro.missingletters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class RecyclerQuizMenuAdapter(val context: Context, val arrMenu: ArrayList<SuitcaseMenu>, var fromFlag:Int) : RecyclerView.Adapter<RecyclerQuizMenuAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_quiz_row, parent, false))
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setData uses the holder's adapterPosition and not the position parameter. Both give the
        // same value while the row is being bound.
        holder.setData()
    }


    /**
     * Public so that the inner ViewHolder's click listeners can call it.
     */
    fun onclickCall(position: Int) {
        val loadingDialog= Dialog(context)
        loadingDialog.setContentView(R.layout.loading_dialog)
        val txtDialog=loadingDialog.findViewById<TextView>(R.id.txtLoading)
        var count = 0
        loadingDialog.setCancelable(true)

        // At 5 per tick every 20 ms, the text reaches "100 %" after about 400 ms and stays there
        // until the dialog closes.
        object : CountDownTimer(1000, 20) {
            override fun onTick(millisUntilFinished: Long) {
                count = count + 5
                if (count < 101)
                    txtDialog.text = "Loading . . . " + count + " %"
            }
            override fun onFinish() {

            }
        }.start()
        loadingDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog.show()
        // After 1000 ms this dismisses the dialog and starts the next activity, whether or not the
        // user has already cancelled the dialog.
        Handler().postDelayed({
            loadingDialog.dismiss()
            if(fromFlag==1) {
                var mainPage = Intent(context, MainPageActivity::class.java)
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
     * Declared inner so it can reach the adapter's context, arrMenu and onclickCall.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The listeners are attached once per holder and read position only when tapped, so
         * recycled holders launch the item they currently show.
         */
        init {
            // Both cards get a listener, but setData hides one of them, so only the visible card
            // can be tapped.
            itemView.findViewById<LinearLayout>(R.id.llMenuRow1).setOnClickListener{
                onclickCall(position)
            }
            itemView.findViewById<LinearLayout>(R.id.llMenuRow2).setOnClickListener{
                onclickCall(position)
            }
        }

        // Even rows show the first card, odd rows the second
        fun setData(){
            // Both cards' visibility is set on every bind because a holder can be reused for rows
            // of either parity. For example, position 3 fills card 2, hides card 1 and shows card
            // 2.
            if(adapterPosition%2==0){
                itemView.findViewById<ImageView>(R.id.imgMenu1).setImageResource(arrMenu.get(adapterPosition).image)
                itemView.findViewById<TextView>(R.id.txtMenu1).text =arrMenu.get(adapterPosition).title
                itemView.findViewById<LinearLayout>(R.id.llMenuRow1).background.setColorFilter(ContextCompat.getColor(context, arrMenu.get(adapterPosition).color), PorterDuff.Mode.SRC_IN)
                itemView.findViewById<CardView>(R.id.ccMenuRow2).visibility=View.GONE
                itemView.findViewById<CardView>(R.id.ccMenuRow1).visibility=View.VISIBLE

            }else{
                itemView.findViewById<ImageView>(R.id.imgMenu2).setImageResource(arrMenu.get(adapterPosition).image)
                itemView.findViewById<TextView>(R.id.txtMenu2).text =arrMenu.get(adapterPosition).title
                itemView.findViewById<LinearLayout>(R.id.llMenuRow2).background.setColorFilter(ContextCompat.getColor(context, arrMenu.get(adapterPosition).color), PorterDuff.Mode.SRC_IN)
                itemView.findViewById<CardView>(R.id.ccMenuRow1).visibility=View.GONE
                itemView.findViewById<CardView>(R.id.ccMenuRow2).visibility=View.VISIBLE

            }
        }
    }
}
