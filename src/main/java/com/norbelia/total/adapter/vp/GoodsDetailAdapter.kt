/*
 * Feeds a ViewPager with one page per entry of a goods item's "|"-separated publicity_map.
 * bindGoods rebuilds the items list and notifies the pager, and getCount reports that list's size.
 * instantiateItem inflates a page, loads its image with Glide, shows the name button only when a
 * name is set, and labels the position as "n/total". destroyItem removes the same root view that
 * instantiateItem added and returned as its key. items starts empty, so the pager shows nothing
 * until bindGoods runs.
 */
package com.norbelia.total.adapter.vp

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.norbelia.total.bean.GoodsImageAndName
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.databinding.ItemGoodsDetailBinding
import com.bumptech.glide.Glide

class GoodsDetailAdapter(private val activity: Activity) : PagerAdapter() {
    private val logTag = "GoodsDetailAdapter"

    private val items = mutableListOf<GoodsImageAndName>()

    private var goodsList: GoodsList? = null

    /**
     * Replaces items with one page per "|"-separated entry of publicity_map. With null goods or a
     * null map no page is left, but the pager is still notified.
     */
    fun bindGoods(goods: GoodsList?) {
        this.goodsList = goods
        items.clear()
        val publicityMap = goods?.main?.publicity_map?.split("|")
        // Each collected publicity index with the position of the sub entry it came from.
        val publicityIndexList = mutableListOf<Pair<Int, Int>>()
        publicityMap?.forEachIndexed { index, s ->

            val g = goods?.sub?.getOrNull(index)
            // A sub entry missing at this index, or one without publicity_map_index, gives -1 and
            // is not collected.
            val publicityMapIndex = g?.publicity_map_index ?: -1

            if (publicityMapIndex >= 0) {
                publicityIndexList.add(publicityMapIndex to index)
            }

            var url = ""
            // An empty segment keeps an empty url, which instantiateItem skips when loading
            // images.
            if (s.isNotEmpty()) {
                url = "https://images.example/" + s
            }

            val goodsImageAndName = GoodsImageAndName(
                name = "",
                imageUrl = url
            )
            items.add(goodsImageAndName)
        }

        // Each collected index gets the name of the sub entry it came from.
        publicityIndexList.forEach { (i, index) ->
            val g = goods?.sub?.getOrNull(index)
            val name = g?.name ?: ""
            // publicity_map_index is used as a position in items, so it must be below the number
            // of segments. For example, with map "a|b" and sub[1].publicity_map_index = 0, page 0
            // gets sub[1]'s name.
            items[i].name = name
        }

        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)

    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val binding =
            ItemGoodsDetailBinding.inflate(
                LayoutInflater.from(container.context)
            )
        with(binding) {

            val item = items[position]

            // When the url is empty, no load is started for this page's image view.
            if (!item.imageUrl.isNullOrEmpty()) {
                Glide.with(activity)
                    .load(item.imageUrl)
                    .into(image)

            }

            if (!item.name.isNullOrEmpty()) {
                secondButton.visibility = View.VISIBLE
                secondButton.text = item.name
            } else {
                secondButton.visibility = View.GONE
            }

            // For example, position 0 of 3 items reads "1/3".
            val displayText = "${position + 1}/${items.size}"
            firstButton.text = displayText
        }

        container.addView(binding.root)

        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the root view itself as the key, so an identity check is enough
        // here.
        return view === obj
    }

}
