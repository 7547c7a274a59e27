/*
 * Lists Receipt address entries, showing name and phone joined by a comma and region and address
 * joined by a comma. Taps on the status button go to the primary listener and taps on the image go
 * to the tertiary listener. The action button shows and reports to the secondary listener only
 * while selectable is true. The amount button copies the whole address to the clipboard and
 * confirms with a toast. setSelectable switches the mode and redraws every row, because the action
 * button's visibility is decided only during binding.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.Receipt
import com.norbelia.total.databinding.ItemReceiptBinding
import com.norbelia.total.viewholder.RVViewHolder
import utils.ClipboardUtils
import toast.ToastUtils

@StabilityInferred(parameters = 0)
class ReceiptAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<Receipt>? = null
    private var primaryListener: ((Int, Receipt) -> Unit)? = null
    private var secondaryListener: ((Int, Receipt) -> Unit)? = null
    private var tertiaryListener: ((Int, Receipt) -> Unit)? = null
    /**
     * Starts false, so until setSelectable(true) is called every row binds with its action button
     * hidden and without a click handler.
     */
    private var selectable: Boolean = false

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(noteList: ArrayList<Receipt>) {
        this.items = noteList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = ItemReceiptBinding.bind(holder.itemView)
        val data = items!![position]

        // The listener is checked when the tap happens, so rows bound before setPrimaryListener
        // still reach the listener set later.
        item.statusButton.setOnClickListener { view ->
            if (primaryListener != null) {
                primaryListener!!.invoke(position, data)
            }
        }
        item.image.setOnClickListener { view ->
            if (tertiaryListener != null) {
                tertiaryListener!!.invoke(position, data)
            }
        }
        // Joins the four fields with single spaces. For example, fields N, P, R and A are copied
        // as "N P R A".
        item.amountButton.setOnClickListener { view ->
            ClipboardUtils.copyToClipboard(
                activity,
                data.name + " " + data.phone + " " + data.province_city_district + " " + data.address
            )
            ToastUtils.showToast(R.string.copied)
        }
        item.dateText.text = data.name + "," + data.phone
        item.titleText.text = data.province_city_district + "," + data.address

        // Any check value other than 1, including 0, hides the checkbox.
        item.checkBox.visibility = if (data.check == 1) View.VISIBLE else View.GONE

        // Both branches set the visibility and the click handler, since a reused holder may last
        // have been bound in the other mode.
        if (selectable) {
            item.actionButton.visibility = View.VISIBLE
            item.actionButton.setOnClickListener { view ->
                if (secondaryListener != null) {
                    secondaryListener!!.invoke(position, data)
                }
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, so rows keep the same size in both
            // modes.
            item.actionButton.visibility = View.INVISIBLE
            // Removing the handler makes taps on the hidden button do nothing, even if this view
            // was given a handler when last bound.
            item.actionButton.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemReceiptBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RVViewHolder(itemView.root)
    }

    fun setTertiaryListener(listener: (Int, Receipt) -> Unit) {
        this.tertiaryListener = listener
    }

    fun setPrimaryListener(listener: (Int, Receipt) -> Unit) {
        this.primaryListener = listener
    }

    fun setSecondaryListener(listener: (Int, Receipt) -> Unit) {
        this.secondaryListener = listener
    }

    /**
     * The redraw is needed because the action button's visibility and handler are set only in
     * onBindViewHolder.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        notifyDataSetChanged()
    }
}
