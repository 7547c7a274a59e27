/*
 * Shows a list of SubGoods as checkbox rows where at most one row is checked at a time. setItems
 * stores the list and redraws every row. Tapping a row that still has stock records its position
 * in selectedPosition, reports it to the listener and redraws, so only that row binds as checked.
 * onCreateViewHolder stores the checkbox's inflated text colours and background in its tag, and
 * onBindViewHolder reads them back to undo out-of-stock styling on reused rows, so a holder must
 * come from onCreateViewHolder before it is bound.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.SubGoods
import com.norbelia.total.databinding.ItemSingleTextBinding
import com.norbelia.total.viewholder.RVViewHolder
import utils.LogUtils
import toast.ToastUtils

@StabilityInferred(parameters = 0)
class FlowSingleTextAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag: String = "FlowSingleTextAdapter"
    /**
     * Stays null until setItems is called, and getItemCount reports 0 rows while it is null.
     */
    private var items: List<SubGoods>? = null
    private var listener: ((Int, SubGoods) -> Unit)? = null
    /**
     * The value -1 matches no position, so every row binds unchecked. setItems does not change
     * this value.
     */
    private var selectedPosition = -1

    fun setItems(noteList: List<SubGoods>) {
        this.items = noteList
        notifyDataSetChanged()
    }

    fun setListener(listener: (Int, SubGoods) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds to the views already inflated for this holder rather than inflating new ones.
        val bind = ItemSingleTextBinding.bind(holder.itemView)

        val model = items!![position]
        bind.checkBox.text = model.name
        // A zero-stock tap only shows a toast and returns, so selection and listener stay
        // untouched. For example, tapping row 3 with stock 5 sets selectedPosition to 3, calls
        // listener(3, model) and redraws.
        bind.checkBox.setOnClickListener { view ->
            if (model.stock == 0) {
                ToastUtils.showToast(
                    activity.getString(R.string.out_of_stock)
                )
                return@setOnClickListener
            }
            selectedPosition = position
            listener?.invoke(position, model)
            // A full redraw is needed so the row that was checked before is rebound unchecked.
            notifyDataSetChanged()
        }
        // This is set on every bind because holders are reused, and a reused row would otherwise
        // keep the checked state of the item it showed before.
        bind.checkBox.isChecked = position == selectedPosition

        // Rows with zero stock get the out-of-stock text colour and background, even though they
        // still show their name; other rows get the layout's own back, kept in the tag.
        if (model.stock == 0) {
            bind.checkBox.setTextColor(activity.resources.getColor(R.color.out_of_stock_text))
            bind.checkBox.background =
                activity.resources.getDrawable(R.drawable.out_of_stock_background)
        } else {
            // This is the pair saved in onCreateViewHolder, so it holds the look of the freshly
            // inflated checkbox.
            val (textColors, background) = bind.checkBox.tag as Pair<*, *>
            bind.checkBox.setTextColor(textColors as ColorStateList)
            bind.checkBox.background = background as Drawable?
        }
        LogUtils.debug(
            tag,
            " bind.itemtab.isEnabled: " + bind.checkBox.isEnabled + ",position:" + position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemSingleTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Captured before any bind changes the colours or background, so these values are the
        // layout's defaults.
        itemView.checkBox.tag = itemView.checkBox.textColors to itemView.checkBox.background
        return RVViewHolder(itemView.root)
    }
}
