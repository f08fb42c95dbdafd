/*
 * Binds each SuitCaseScore record to a result row showing its number, a category image, the date,
 * the time, the category name and the score.
 */
package evriro.missingletters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class RecyclerResultAdapter(val context: Context, val arrScore: ArrayList<SuitCaseScore>, val arrCatImages: ArrayList<Int>) : RecyclerView.Adapter<RecyclerResultAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The empty-string prefix turns sno into text for the button label.
        holder.btnSno.text="" +arrScore.get(position).sno
        // catId is 1-based, so catId 1 picks arrCatImages[0]. A catId of 0 or one larger than the
        // list throws IndexOutOfBoundsException.
        holder.imgCat.setImageResource(arrCatImages.get(arrScore.get(position).catId-1))
        // dateTime must contain a space: the text before the first space becomes the date, the
        // next piece becomes the time, and a value with no space fails at index 1.
        holder.txtDate.text=arrScore.get(position).dateTime.split(" ")[0]
        holder.txtTime.text=arrScore.get(position).dateTime.split(" ")[1]
        holder.txtCatName.text=arrScore.get(position).catName
        holder.btnScore.text=arrScore.get(position).score

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.result_row, parent, false))
    }

    override fun getItemCount(): Int {
        return arrScore.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnSno = itemView.findViewById<Button>(R.id.btnSno)
        val imgCat = itemView.findViewById<ImageView>(R.id.imgCat)
        val txtDate = itemView.findViewById<TextView>(R.id.txtDate)
        val txtCatName = itemView.findViewById<TextView>(R.id.txtCatName)
        val txtTime = itemView.findViewById<TextView>(R.id.txtTime)
        val btnScore = itemView.findViewById<Button>(R.id.btnScore)
    }
}
