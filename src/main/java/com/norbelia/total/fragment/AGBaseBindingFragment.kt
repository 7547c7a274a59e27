package com.norbelia.total.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 基类 Fragment，使用 ViewBinding 来处理视图
 * @param VB ViewBinding 的具体类型
 */
abstract class AGBaseBindingFragment<VB : ViewBinding> : Fragment() {

    // 用于存储视图绑定的变量
    private var _binding: VB? = null

    // 获取视图绑定对象，在 onCreateView 中被初始化后才可用
    val binding: VB get() = _binding!!

    // 定义一个 lateinit 变量，用来存放视图绑定的实例化工厂
    lateinit var bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * bindingInflater must be assigned before this runs; an unset lateinit throws here. The false
     * argument leaves attaching the root to the fragment manager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 使用传入的 inflater 和 container 来实例化视图绑定
        _binding = bindingInflater.invoke(inflater, container, false)
        // 返回视图的根 View
        return binding.root
    }

    /**
     * _binding is cleared here, so the old view is not kept while the fragment lives on; binding
     * is usable again after the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
