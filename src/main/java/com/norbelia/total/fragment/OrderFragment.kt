/*
 * Shows a paged list of orders for one status, taken from the "index" argument and sent as
 * query_status. onStart builds the adapter and its four click listeners, wires the refresh
 * layout's callbacks to onRefresh and onLoadMore, and starts a first load that resets the list.
 * loadOrders builds the request from the status, the current page and the device id, and calls the
 * view model shared with the activity. On success it adds the results to orders, moves page
 * forward and gives the whole list to the adapter. The binding is set in onCreateView and must
 * exist before onStart uses it.
 */
package com.norbelia.total.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.R
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.adapter.rv.OrderAdapter
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.databinding.FragmentOrderBinding
import com.norbelia.total.viewmodel.AGGoodsViewModel
import device.DeviceUtils
import toast.ToastUtils

/**
 * A simple [Fragment] subclass.
 * Use the [OrderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderFragment : Fragment() {

    companion object {
        /**
         * The status is stored under "index", and loadOrders reads it with requireArguments, so a
         * fragment created without this factory throws when it loads.
         */
        fun newInstance(index: Int): OrderFragment {
            val fragment = OrderFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: FragmentOrderBinding

    lateinit var adapter: OrderAdapter

    /**
     * Holds every page loaded so far; it is emptied only when loadOrders runs with reset, and the
     * whole list goes to the adapter each time.
     */
    val orders: ArrayList<GoodsOrder> = ArrayList()

    // 当前页，从1开始
    var page = 1


    // 使用 activityViewModels() 来共享生命周期绑定到 Activity 的 ViewModel
    private val viewModel: AGGoodsViewModel by activityViewModels()

    private fun onRefresh() {
        loadOrders(reset = true, isRefresh = true)
    }

    private fun onLoadMore() {
        loadOrders(reset = false, isRefresh = false)
    }

    /**
     * reset sets page back to 1 and clears orders before the request, while isRefresh only chooses
     * which refreshLayout call follows the result. Example: after pages 1 and 2 load, page is 3; a
     * refresh sets it to 1 and empties orders before fetching.
     */
    private fun loadOrders(reset: Boolean, isRefresh: Boolean) {
        if (reset) {
            page = 1
            orders.clear()
        }

        val deviceUniqueId = DeviceUtils.getUniqueId(requireContext())

        val p = requireArguments().getInt("index")

        val search = mutableMapOf(
            "query_status" to p
        )
        // page is sent as it was before this load's result moves it forward.
        val params: Map<String, Any?> = mutableMapOf(
            "search" to search,
            "page" to page,
            "device_unique_id" to deviceUniqueId
        )

        viewModel.getOrderList(params, onSuccess = {
            if (it.isNotEmpty()) {
                // 成功返回数据
                orders.addAll(it)
                // page grows only when a page comes back non-empty, so after an empty page the
                // next load more asks for the same page number.
                page++
                adapter.setItems(orders)
                binding.emptyView.visibility = View.GONE
                if (isRefresh) {
                    binding.refreshLayout.s()
                } else {
                    binding.refreshLayout.n()
                }
            } else {
                if (isRefresh) {
                    binding.refreshLayout.v(false)
                } else {
                    binding.refreshLayout.r()
                }
                // An empty page with nothing loaded shows the empty view; an empty page after
                // earlier pages shows a toast instead.
                if (orders.isEmpty()) {
                    binding.emptyView.g(android.R.anim.slide_in_left, OvershootInterpolator())
                } else {
                    ToastUtils.showRes(R.string.v2)
                }
                adapter.setItems(orders)
            }
        }, onFailure = {
            if (isRefresh) {
                binding.refreshLayout.v(false)
            } else {
                binding.refreshLayout.r()
            }
            ToastUtils.show(it)
        })
    }


    private fun setupRecyclerView() {
        adapter = OrderAdapter(requireActivity())

        // 设置点击事件（例如点击商品或按钮后的跳转等）
        adapter.setPrimaryListener { _, item -> //去商品
            viewModel.getGoodsDetail(item.goods_id, onSuccess = {
                val main = it.main
                if (main.id == 0L) {
                    // A main id of 0 is taken to mean no goods to open, so no detail screen
                    // starts.
                    ToastUtils.show(getString(R.string.P1))
                } else {
                    val intent = Intent(requireContext(), GoodsDetailActivity::class.java)
                    intent.putExtra("data", main)
                    startActivity(intent)
                }
                ToastUtils.show(getString(R.string.P1))
            }, onFailure = {
                ToastUtils.show(it)
            })
        }
        adapter.setSecondaryListener { _, item ->
            val deviceUniqueId = DeviceUtils.getUniqueId(requireContext())
            // On success the order's status is set to 3 only in memory and the whole list is
            // redrawn, with no reload from the server.
            viewModel.confirmReceipt(item.id, deviceUniqueId, onSuccess = {
                item.status = 3
                adapter.notifyDataSetChanged()
            }, onFailure = {
                ToastUtils.show(it)
            })
        }

        adapter.setTertiaryListener { _, item -> //查看物流
            val intent = Intent(requireContext(), ExpressActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }

        adapter.setQuaternaryListener { _, item -> //查看详情
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }


        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // setupRefresh ends with a reset load, so each call here also fetches page 1 again.
        setupRefresh()
    }

    private fun setupRefresh() {

        binding.refreshLayout.l()
        binding.refreshLayout.D(true)
        binding.refreshLayout.F {
            onLoadMore()
        }
        binding.refreshLayout.G {
            onRefresh()
        }

        loadOrders(true, true)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to the fragment builds a new adapter and
        // reloads from page 1.
        setupRecyclerView()

    }

}
