/*
 * Shows a rounded card that offers the user ways to get rid of ads. It has up to two sections: a
 * VIP offer, shown when VIP is enabled, and an ad offer, shown when ads are enabled and the user
 * is not ad-free. A divider appears only when both sections show, and a small dismiss text is
 * always at the bottom. The base popup inflates the layout from getInnerLayoutId before onCreate
 * runs, and onCreate then finds the ComposeView and sets its content. Each offer button first
 * reports to the listener and then dismisses the popup.
 */
package com.norbelia.total.popup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R
import com.lxj.xpopup.core.BasePopupView
import ads.AdFreeState
import ads.AdManager
import listener.CloseAdTipsDialogListener
import theme.AppColors
import utils.AdminParamsUtils
import vip.VipManager

/**
 * The caller supplies the listener and receives onVipClick or onAdClick, but nothing when the user
 * closes the popup through the bottom text.
 */
class CloseAdTipsPopupWindows(
    context: Context,
    val listener: CloseAdTipsDialogListener
) : BasePopupView(context) {

    private val tag = "CloseAdTipsDialogListener"

    /**
     * Set only in onCreate, so reading it before the popup is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView

    override fun onCreate() {
        super.onCreate()
        // The inflated layout must hold a ComposeView with this id, or assigning the lookup result
        // to this non-null property fails at runtime.
        composeView = findViewById(R.id.X)
        initView(composeView)
    }

    private fun initView(composeView: ComposeView) {
        composeView.setContent {
            // Clip comes before background so the fill follows the 20dp corners, and padding comes
            // after background so the inset stays inside the colored area.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(AppColors.surface())
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                if (VipManager.isVipEnabled()) {
                    Text(
                        text = stringResource(id = R.string.l5),
                        color = AppColors.onSurface(),
                        fontSize = 18.sp
                    )
                    // The safe call gives null when there are no admin params, and the null check
                    // below then skips both the spacer and the text.
                    val vipMembershipPrivileges =
                        AdminParamsUtils.getAdminParams()?.vip_membership_privileges
                    // A null or empty string shows nothing, so the VIP header is followed directly
                    // by the button.
                    if (!vipMembershipPrivileges.isNullOrEmpty()) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = vipMembershipPrivileges,
                            color = AppColors.onSurface(),
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // The button uses the surface color for its text on a primary background, the
                    // reverse of the card's colors.
                    Text(
                        text = stringResource(id = R.string.t2),
                        color = AppColors.surface(),
                        fontSize = 18.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(7.dp))
                            .background(AppColors.primary())
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable {
                                // The callback runs before dismiss, while the popup is still
                                // attached.
                                listener.onVipClick()
                                dismiss()
                            }
                    )
                }
                // Divider only when both the VIP and the ad sections are shown
                if (AdManager.isAdEnabled() && !AdFreeState.isAdFree() && VipManager.isVipEnabled()) {
                    // The 15dp gaps above and below keep the 1dp line apart from both sections.
                    Spacer(modifier = Modifier.height(15.dp))
                    // Padding is applied before background, so the gray line is inset 10dp on each
                    // side instead of spanning the full card width.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 10.dp)
                            .background(AppColors.gray())
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                }
                // This is the divider's condition without the VIP check, so the ad offer shows
                // even when the VIP section is hidden.
                if (AdManager.isAdEnabled() && !AdFreeState.isAdFree()) {
                    Text(
                        text = stringResource(id = R.string.n2),
                        color = AppColors.accent(),
                        fontSize = 18.sp
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    Text(
                        text = stringResource(id = R.string.u2),
                        color = AppColors.onSurface(),
                        fontSize = 14.sp
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    Text(
                        text = stringResource(id = R.string.m2),
                        color = AppColors.surface(),
                        fontSize = 18.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(7.dp))
                            .background(AppColors.primary())
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable {
                                // This follows the same order as the VIP button: notify the
                                // listener first, then dismiss.
                                listener.onAdClick()
                                dismiss()
                            }
                    )
                }
                // The spacing and close text below are outside every condition, so the popup can
                // always be closed even when neither section shows.
                Spacer(modifier = Modifier.height(15.dp))

                // Only dismisses and never calls the listener.
                Text(
                    text = stringResource(id = R.string.U4),
                    color = AppColors.gray(),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .clickable { dismiss() }
                )
            }
        }
    }


    /**
     * The returned layout must contain the ComposeView looked up in onCreate.
     */
    override fun getInnerLayoutId(): Int {
        return R.layout.D
    }
}
