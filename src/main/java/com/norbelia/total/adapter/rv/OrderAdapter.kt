/*
 * Shows GoodsOrder rows with an icon loaded by Glide from goods_icon_key, the name and sub name,
 * the deal integral after a label, the count as "x N", and a status text chosen by status. Each
 * row has four click targets, and each forwards the position and order to its own optional
 * listener. The badge goes to primary, the tag button to secondary, the action button to tertiary
 * and the container to quaternary. The listeners are read when a tap happens, so the setters may
 * be called before or after setItems.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.databinding.ItemOrderBinding
import com.norbelia.total.viewholder.RVViewHolder
import com.bumptech.glide.Glide
import utils.LogUtils

@StabilityInferred(parameters = 0)
class OrderAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag: String = "OrderAdapter"
    /**
     * Stays null until setItems is called, and getItemCount reports 0 rows while it is null.
     */
    private var items: ArrayList<GoodsOrder>? = null


    /**
     * Each callback stays null until its setter is called, and taps on its target do nothing while
     * it is null.
     */
    private var primaryListener: ((Int, GoodsOrder) -> Unit)? = null
    private var secondaryListener: ((Int, GoodsOrder) -> Unit)? = null
    private var quaternaryListener: ((Int, GoodsOrder) -> Unit)? = null
    private var tertiaryListener: ((Int, GoodsOrder) -> Unit)? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(noteList: ArrayList<GoodsOrder>) {
        this.items = noteList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bind = ItemOrderBinding.bind(holder.itemView)
        val order = items!![position]



        bind.badge.setOnClickListener { view -> primaryListener?.invoke(position, order) }
        bind.actionButton.setOnClickListener { view -> tertiaryListener?.invoke(position, order) }
        bind.tagButton.setOnClickListener { view -> secondaryListener?.invoke(position, order) }
        bind.container.setOnClickListener { view -> quaternaryListener?.invoke(position, order) }

        // Status 1 hides both buttons and status 2 shows both. Status 3 hides the tag button and
        // shows the action button. Any other status changes neither button nor dateText.
        when (order.status) {
            // Every listed status sets both buttons' visibility because holders are reused. For a
            // status outside 1 to 3, the row keeps whatever the previously bound order left.
            1 -> {
                bind.actionButton.visibility = View.GONE
                bind.tagButton.visibility = View.GONE
                bind.dateText.text = activity.resources.getString(R.string.order_status_pending)
            }

            2 -> {
                bind.actionButton.visibility = View.VISIBLE
                bind.tagButton.visibility = View.VISIBLE
                bind.dateText.text = activity.resources.getString(R.string.order_status_shipped)
            }

            3 -> {
                bind.actionButton.visibility = View.VISIBLE
                bind.tagButton.visibility = View.GONE
                bind.dateText.text = activity.resources.getString(R.string.order_status_completed)
            }
        }
        // The key is appended to a fixed base address. Glide replaces any earlier request into the
        // same ImageView, so a reused row does not receive the previous order's icon.
        Glide.with(activity)
            .load("https://images.example/" + order.goods_icon_key)
            .into(bind.image)

        // Logs the same address that was just built for the icon load.
        LogUtils.debug(
            tag,
            " orders.deal_integral:" + "https://images.example/" + order.goods_icon_key + " "
        )


        bind.countText.text = order.name
        bind.noteText.text = order.sub_name
        // Produces the label resource, a space and the value, for example the label followed by "
        // 120" when deal_integral is 120.
        bind.priceText.text =
            activity.resources.getString(R.string.deal_integral_label) + " " + order.deal_integral


        // For example, a count of 3 shows "x 3".
        bind.nameText.text = "x " + order.count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemOrderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RVViewHolder(itemView.root)
    }

    /**
     * Each setter replaces any earlier callback for its target, and bound rows use the new one on
     * their next tap.
     */
    fun setPrimaryListener(listener: (Int, GoodsOrder) -> Unit) {
        this.primaryListener = listener
    }

    fun setSecondaryListener(listener: (Int, GoodsOrder) -> Unit) {
        this.secondaryListener = listener
    }

    fun setQuaternaryListener(listener: (Int, GoodsOrder) -> Unit) {
        this.quaternaryListener = listener
    }

    fun setTertiaryListener(listener: (Int, GoodsOrder) -> Unit) {
        this.tertiaryListener = listener
    }
}
