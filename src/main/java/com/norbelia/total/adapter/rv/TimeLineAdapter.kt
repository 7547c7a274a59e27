/*
 * Shows a list of ExpressSubData entries as a timeline in a RecyclerView. onCreateViewHolder
 * inflates the same row layout for every position. getItemViewType marks position 0 apart from the
 * rest, and onBindViewHolder styles each row by that type before ViewHolder.bind fills in the time
 * and text. The list passed to the constructor is read directly by getItemCount and
 * onBindViewHolder.
 */
package com.norbelia.total.adapter.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.ExpressSubData

class TimeLineAdapter(context: Context, private var traces: List<ExpressSubData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_time_line, parent, false)
        return ViewHolder(view)


    }

    override fun getItemCount(): Int {
        return traces.size
    }
    override fun getItemViewType(position: Int): Int {
        // Only the first row gets type 0 and every later row gets 1, so a one-item list has just a
        // type-0 row.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // Each branch sets the indicator visibility, both text colours and the background. A
        // recycled holder therefore takes on the look of its new position and keeps nothing from
        // the other type.
        if (getItemViewType(position) == 0) {
            viewHolder.indicator.visibility = View.INVISIBLE
            viewHolder.timeView.setTextColor(-0xaaaaab)
            viewHolder.contentView.setTextColor(-0xaaaaab)
            viewHolder.background.setBackgroundResource(R.drawable.bg_time_line_first)
        } else if (getItemViewType(position) == 1) {
            viewHolder.indicator.visibility = View.VISIBLE
            viewHolder.timeView.setTextColor(-0x666667)
            viewHolder.contentView.setTextColor(-0x666667)
            viewHolder.background.setBackgroundResource(R.drawable.bg_time_line_normal)
        }
        // Styling comes first and bind only sets the two texts, so the order between them does not
        // matter for the result.
        viewHolder.bind(traces[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val indicator: TextView = itemView.findViewById(R.id.tv_indicator)
        /**
         * The view held as background is found by tv_dot. onBindViewHolder switches its background
         * resource per row type.
         */
        val background: TextView = itemView.findViewById(R.id.tv_dot)

        fun bind(trace: ExpressSubData) {
            timeView.text = trace.time
            contentView.text = trace.context
        }
    }
}
