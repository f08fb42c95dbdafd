package evriro.missingletters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class RecyclerMainMenuAdapter(val context: Context, val arrAlphabet: ArrayList<SuitCaseMainMenu>) :
    RecyclerView.Adapter<RecyclerMainMenuAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtAlphabet.text = arrAlphabet[position].title
        holder.llAlpha.setImageResource(arrAlphabet[position].image)
        holder.llMenuRow.setBackgroundResource(arrAlphabet[position].bgColor)

        holder.llMenuRow.setOnClickListener {

            if (position == 0) {
                val intent = Intent(context, DashBoardActivity::class.java)
                intent.putExtra("from", "Learning")
                context.startActivity(intent)
            } else if (position == 1) {
                val intent = Intent(context, DashBoardActivity::class.java)
                intent.putExtra("from", "Quiz")
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ResultActivity::class.java)
                context.startActivity(intent)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.main_menu_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrAlphabet.size
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val txtAlphabet: TextView
        val llAlpha: ImageView
        val llMenuRow: LinearLayout

        constructor(itemView: View) : super(itemView) {
            txtAlphabet = itemView.findViewById(R.id.txtTitle)
            llMenuRow = itemView.findViewById(R.id.llMenuRow)
            llAlpha = itemView.findViewById(R.id.imgMain)
        }
    }
}
