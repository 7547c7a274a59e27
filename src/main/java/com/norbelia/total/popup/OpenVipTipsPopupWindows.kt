/*
 * Shows a popup whose body is a Compose UI that lists up to three offers as clickable tab titles,
 * with the selected offer's panel drawn below them. Which offers appear depends on feature
 * switches, region and VIP checks, and on a positive exchange ratio from the listener while admin
 * config allows prices. The view model, taken from the activity's ViewModelProvider, supplies the
 * wallet amount that the exchange tab shows and compares against the required amount before
 * calling exchange. Each button reports the choice through a listener callback, followed by a call
 * to w().
 */
package com.norbelia.total.popup

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.norbelia.total.R
import com.norbelia.total.bean.VipTableBean
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import com.lxj.xpopup.core.BasePopupView
import vipflags.RegionCheck
import vipflags.VipFeatureFlags
import helpers.AdminConfig
import helpers.LoginManager
import helpers.VipDialogHelper
import helpers.VipStatus
import labels.VipButtonLabels
import scaffold.PageScaffold
import switches.FeatureSwitch
import listeners.VipTipsListener
import popups.VipPopupHelper

/**
 * The popup takes the activity as its context and keeps it for view model lookup, wallet loading,
 * exchange and the dialog shown when the balance is too low.
 */
class OpenVipTipsPopupWindows(
    val fragmentActivity: FragmentActivity,
    val listener: VipTipsListener,
) : BasePopupView(fragmentActivity) {

    /**
     * Set in J() before initView runs, so reading it before J() has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView

    /**
     * Scoped to the activity rather than the popup, so the same view model instance and its wallet
     * amount outlive this popup and are shared with other users of that activity.
     */
    val viewModel: AGVipTipsPopupWindowViewModel by lazy {
        ViewModelProvider(fragmentActivity)[AGVipTipsPopupWindowViewModel::class.java]
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.D
    }

    /**
     * The layout from getInnerLayoutId must contain a ComposeView with this id, because
     * findViewById would otherwise return null into the non-null lateinit field.
     */
    override fun J() {
        super.J()
        composeView = findViewById(R.id.X)
        initView(composeView)
    }

    /**
     * Reloads the wallet amount every time the popup becomes visible again, so the exchange tab
     * compares against a fresh balance rather than the one loaded in initView.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            viewModel.loadWalletAmount(fragmentActivity)
        }
    }

    private fun initView(composeView: ComposeView) {
        viewModel.loadWalletAmount(fragmentActivity)
        // The lambda runs whenever VipPopupHelper invokes it, and it acts only if LoginManager
        // then reports a logged-in user.
        VipPopupHelper.checkLogin(context) {
            if (LoginManager.isLoggedIn()) {
                listener.onLoggedIn()
                w()
            }
        }
        VipPopupHelper.prepare(context)
        // ComposeView -> PageScaffold -> VipTips
        composeView.apply {
            setContent {
                // Remembered across recompositions, so the chosen tab survives the rebuild of
                // vipTables below; it starts at 0, the first offer that was added.
                var selectedTab by remember { mutableStateOf(0) }
                // Built again on every recomposition of this content, so changed switches or admin
                // config are read again; the order of the adds sets the tab order and indices.
                val vipTables = ArrayList<VipTableBean>().apply {
                    // The privilege panel shows its heading and text only when the admin
                    // privileges text is non-empty, but its button is always shown.
                    if (FeatureSwitch.isPrivilegeEnabled()) {
                        add(
                            VipTableBean(
                                R.string.l5,
                                stringResource(R.string.m5),
                                R.string.n5,
                                content = {
                                    val privilegeContent =
                                        AdminConfig.getAdminParams()?.vip_membership_privileges
                                    if (!privilegeContent.isNullOrEmpty()) {
                                        Text(
                                            text = stringResource(R.string.p5),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Spacer(modifier = Modifier.height(6.dp))
                                        Text(
                                            text = privilegeContent,
                                            fontSize = 12.sp
                                        )
                                        Spacer(modifier = Modifier.height(20.dp))
                                    }
                                    Button(
                                        onClick = {
                                            listener.onVipOptionClick()
                                            w()
                                        },
                                        modifier = Modifier.fillMaxWidth(),
                                        shape = RoundedCornerShape(7.dp),
                                        content = VipButtonLabels.vipOptionLabel
                                    )
                                }
                            )
                        )
                    }
                    // All three checks must pass: feature enabled, region not restricted and user
                    // not already VIP.
                    if (VipFeatureFlags.isFeatureEnabled()
                        && !RegionCheck.isRestricted()
                        && !VipStatus.isVip()
                    ) {
                        add(
                            VipTableBean(
                                R.string.m2,
                                stringResource(R.string.o5),
                                R.string.c, {
                                    Spacer(modifier = Modifier.height(20.dp))
                                    Button(
                                        onClick = {
                                            listener.onFeatureOptionClick()
                                            w()
                                        },
                                        modifier = Modifier.fillMaxWidth(),
                                        shape = RoundedCornerShape(7.dp),
                                        content = VipButtonLabels.featureOptionLabel
                                    )
                                }
                            )
                        )
                    }
                    // A ratio of zero or below, or prices hidden, leaves out the exchange tab
                    // entirely.
                    val ratio = listener.getExchangeRatio()
                    if (ratio > 0f && AdminConfig.isPriceShown()) {
                        // Truncates toward zero, for example ratio 2.5 gives 2500 and ratio 0.0015
                        // gives 1, and the click lambda below captures this value.
                        val requiredAmount = (ratio * 1000).toLong()
                        val recharge = requiredAmount.toString()
                        val gift = ratio.toString()
                        // The format string gets recharge first and gift second, so ratio 2.5
                        // yields "2500" and "2.5".
                        val text = String.format(
                            stringResource(R.string.V0), recharge, gift
                        )
                        add(
                            VipTableBean(
                                R.string.U0,
                                text,
                                R.string.b2, content = {
                                    val walletPoints = String.format(
                                        stringResource(R.string.Y1),
                                        viewModel.getWalletAmount().value.toLong().toString()
                                    )
                                    Text(
                                        text = walletPoints,
                                        fontSize = 16.sp
                                    )
                                    Spacer(
                                        modifier = Modifier.height(20.dp),
                                    )
                                    Button(
                                        onClick = {
                                            val walletAmount = viewModel.getWalletAmount().value.toLong()
                                            if (walletAmount >= requiredAmount) {
                                                // The outer class is named because, inside the
                                                // Compose lambdas, a bare this would not refer to
                                                // the popup.
                                                val activity =
                                                    this@OpenVipTipsPopupWindows.fragmentActivity
                                                val onSuccess = {
                                                    listener.onWalletExchanged()
                                                    w()
                                                }
                                                // The listener callback and w() are wrapped in
                                                // onSuccess, so they run only if and when the view
                                                // model invokes it.
                                                viewModel.exchange(
                                                    activity, requiredAmount,
                                                    onSuccess
                                                )
                                            } else {
                                                // With too little balance the dialog is shown and
                                                // w() is called straight away, with no exchange
                                                // attempted.
                                                VipDialogHelper.showDialog(
                                                    this@OpenVipTipsPopupWindows.fragmentActivity
                                                )
                                                w()
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth(),
                                        shape = RoundedCornerShape(7.dp),
                                        content = {
                                            val walletAmount = viewModel.getWalletAmount().value.toLong()
                                            val textString =
                                                if (walletAmount >= requiredAmount) {
                                                    // The label follows the same comparison as the click
                                                    // handler, so the text matches the branch a click
                                                    // will take.
                                                    stringResource(R.string.U0)
                                                } else {
                                                    stringResource(R.string.O1)
                                                }
                                            Text(
                                                text = textString,
                                                modifier = Modifier.padding(
                                                    12.dp,
                                                    6.dp
                                                ),
                                                fontSize = 18.sp,
                                            )
                                        }
                                    )
                                })
                        )
                    }
                }
                // Tab titles and the selected panel come from the same vipTables list, so index i
                // in the row always opens the panel at index i.
                PageScaffold(content = {
                    Column {
                        // Tab row; clicking a tab selects its content below
                        Row {
                            // Each title is a string resource id resolved here, and clicking it
                            // only updates selectedTab, which makes this content recompose.
                            vipTables.forEachIndexed { index, vipTable ->
                                Text(
                                    text = stringResource(vipTable.title),
                                    modifier = Modifier.clickable { selectedTab = index }
                                )
                            }
                        }
                        // Guards against an empty list, or a list that shrank on recomposition, so
                        // a stale selectedTab draws nothing instead of throwing.
                        if (selectedTab in vipTables.indices) {
                            vipTables[selectedTab].content()
                        }
                    }
                })
            }
        }
    }
}
