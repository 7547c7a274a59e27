/*
 * Lists IntegralHistory entries, showing each entry's subject, app name, creation time, signed
 * amount and running total. The operation code selects both the amount's colour and its sign. Code
 * 1 gives "+" and the add colour, code 2 gives "-" and the subtract colour, and any other code
 * gives no sign and the other colour. A tap on a row passes its position and entry to the
 * OnItemClickListener, if one is set.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.databinding.ItemDetailIntegralBinding
import com.norbelia.total.viewholder.RVViewHolder

@StabilityInferred(parameters = 0)
class IntegralDetailAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<IntegralHistory>? = null
    private var listener: OnItemClickListener? = null

    fun setItems(noteList: ArrayList<IntegralHistory>) {
        this.items = noteList
        notifyDataSetChanged()
    }

    /**
     * A null argument is ignored and the earlier listener is kept, so once a listener is set it
     * cannot be cleared through this method.
     */
    fun setListener(listener: OnItemClickListener?) {
        if (listener != null) {
            this.listener = listener
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bind = ItemDetailIntegralBinding.bind(holder.itemView)
        val item = items!![position]

        bind.subjectText.text = item.subject
        bind.appNameText.text = item.app_name
        bind.createdTimeText.text = item.created_time.toString()

        // For example, operation 2 with fraction 50 shows "- 50" in the subtract colour, while
        // operation 3 shows the amount after a leading space in the other colour.
        val color: Int = when (item.operation) {
            1 -> {
                R.color.integral_add
            }

            2 -> {
                R.color.integral_subtract
            }

            3 -> {
                R.color.integral_other
            }

            else -> {
                R.color.integral_other
            }
        }

        val sign: String = when (item.operation) {
            1 -> {
                "+"
            }

            2 -> {
                "-"
            }

            else -> {
                ""
            }
        }
        bind.fractionText.setTextColor(activity.resources.getColor(color))
        // The sign, a space and the fraction are joined here, so an empty sign leaves the text
        // starting with a space.
        bind.fractionText.text = "$sign ${item.fraction}"

        bind.totalFractionText.text = item.total_fraction.toString()

        // The listener is read when the tap happens, so a listener set after this row was bound
        // still receives its clicks.
        holder.itemView.setOnClickListener { view ->
            listener?.onItemClick(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemDetailIntegralBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RVViewHolder(itemView.root)
    }

    /**
     * The callback receives the tapped row's position together with the entry bound to that row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: IntegralHistory)
    }
}
