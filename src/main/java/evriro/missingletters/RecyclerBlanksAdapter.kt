/*
 * Shows each string in arrNames as one blanks_row, one row per item, with no click handling.
 */
package evriro.missingletters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class RecyclerBlanksAdapter(val context: Context, val arrNames: ArrayList<String>) : RecyclerView.Adapter<RecyclerBlanksAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.blanks_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The text is the list's string at bind time. A later change to arrNames shows only after
        // the adapter is notified.
        holder.txtblank.text = arrNames[position]

    }

    override fun getItemCount(): Int {

        return arrNames.size

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtblank: TextView = itemView.findViewById(R.id.txtblank)
        var size: Float = 43f
    }

}
