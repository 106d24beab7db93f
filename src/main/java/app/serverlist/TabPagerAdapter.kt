package app.serverlist

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2

class TabPagerAdapter(val context: Context, fragmentManager: FragmentManager) :
    g0_2(fragmentManager) {

    /**
     * Fixed at three tabs, at positions 0 to 2.
     */
    override fun getCount(): Int = 3

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                context.getString(2131951685)
            }
            1 -> {
                context.getString(2131952626)
            }
            2 -> {
                context.getString(2131952046)
            }
            else -> {
                // Any out-of-range position reuses the title of the last tab.
                context.getString(2131952046)
            }
        }
    }
}
