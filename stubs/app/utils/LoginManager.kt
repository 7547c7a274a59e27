// Stand-in for the maker's sign-in and VIP service, which is not rebuilt here: nobody is signed in,
// so the user is neither VIP nor ad-free. Only a test's own call may change that.
package utils

import androidx.annotation.VisibleForTesting

object LoginManager {

    private var vip = false

    fun isVip() = vip

    fun isAdFree() = vip

    @VisibleForTesting
    fun setVipForTest(vip: Boolean) {
        this.vip = vip
    }
}
