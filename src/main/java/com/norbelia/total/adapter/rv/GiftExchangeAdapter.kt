/*
 * Shows Goods rows for a gift exchange list. Each row has an image taken from the first key in
 * publicity_map, the goods name, a price computed by PriceCalculator from lowest_price and the
 * goods, and a buy count placed into a string resource. setItems replaces the list and redraws all
 * rows. A tap on a row's container passes its position and goods to the listener given to
 * setListener.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.Goods
import com.norbelia.total.databinding.ItemGiftExchangeBinding
import com.norbelia.total.viewholder.RVViewHolder
import com.bumptech.glide.Glide
import utils.PriceCalculator

@StabilityInferred(parameters = 0)
class GiftExchangeAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<Goods>? = null
    private var listener: ((Int, Goods) -> Unit)? = null

    fun setItems(noteList: java.util.ArrayList<Goods>) {
        this.items = noteList
        notifyDataSetChanged()
    }

    fun setListener(listener: (Int, Goods) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bind = ItemGiftExchangeBinding.bind(holder.itemView)
        val goods = items!![position]


        // The listener is dereferenced with !!, so setListener must be called before any row is
        // tapped.
        bind.container.setOnClickListener { view -> listener!!.invoke(position, goods) }

        val images = goods.publicity_map

        // When publicity_map is null or empty, no image load is started and the row's image is
        // cleared.
        if (!images.isNullOrEmpty()) {
            // only the first of the '|'-separated image keys is shown
            val icon = "https://images.example/$images".split("|")[0]
            // For a publicity_map of "a.png|b.png", the split keeps only the base address joined
            // to "a.png".
            Glide.with(activity).load(icon).into(bind.image)
        } else {
            // Clearing matters for reused holders, which would otherwise keep showing the image of
            // the goods bound before.
            Glide.with(activity).clear(bind.image)
        }

        bind.pointsText.text = goods.name

        // The price is computed again on every bind from lowest_price together with the whole
        // goods object.
        val price = PriceCalculator.calculate(goods.lowest_price, goods)
        bind.priceText.text = price.toString()
        // buy_count is substituted into the buy_count_format resource, so the text shown depends
        // on that format string.
        bind.titleText.text = String.format(
            activity.resources.getString(R.string.buy_count_format),
            goods.buy_count
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemGiftExchangeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RVViewHolder(itemView.root)
    }
}
