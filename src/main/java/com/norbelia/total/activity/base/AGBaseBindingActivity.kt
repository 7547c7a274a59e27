/*
 * Inflates the screen's view binding in onCreate and sets its root as the content view, after the
 * base class has handled the status bar.
 */
package com.norbelia.total.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/** A screen whose content is the view binding [bindingInflater] makes. */
abstract class AGBaseBindingActivity<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : AGBaseActivity() {

    private lateinit var binding: VB

    /**
     * The getter throws until onCreate has run, because the lateinit field is unset before then.
     */
    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}
