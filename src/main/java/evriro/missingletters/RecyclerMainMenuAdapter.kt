/*
 * Draws each menu entry's title, icon and background colour, and starts a screen on tap. The
 * target depends only on row position, not on the entry's title. Positions 0 and 1 both open
 * DashBoardActivity, with the extra "from" set to "Learning" or "Quiz". Every later position opens
 * ResultActivity.
 */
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

class RecyclerMainMenuAdapter(val context: Context, val arrMainMenu: ArrayList<SuitCaseMainMenu>) :
    RecyclerView.Adapter<RecyclerMainMenuAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtTitle.text = arrMainMenu[position].title
        holder.imgMain.setImageResource(arrMainMenu[position].image)
        // bgColor holds a colour resource id, which is applied here as a background resource.
        holder.llMenuRow.setBackgroundResource(arrMainMenu[position].bgColor)

        holder.llMenuRow.setOnClickListener {

            // With three entries, row 2 falls through to the else branch and opens ResultActivity.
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
        return arrMainMenu.size
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets data.
     */
    class ViewHolder : RecyclerView.ViewHolder {
        val txtTitle: TextView
        val imgMain: ImageView
        val llMenuRow: LinearLayout

        constructor(itemView: View) : super(itemView) {
            txtTitle = itemView.findViewById(R.id.txtTitle)
            llMenuRow = itemView.findViewById(R.id.llMenuRow)
            imgMain = itemView.findViewById(R.id.imgMain)
        }
    }
}
