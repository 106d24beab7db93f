package app.serverlist

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.servers.ServerPageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class TabPagerAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * Fixed at three tabs, at positions 0 to 2.
     */
    override fun getCount(): Int = 3

    /**
     * The page of tab [position]: its key picks the server list the page shows ("All", "Stream",
     * "Game"); an out-of-range position gets the last tab's page, as its title does.
     */
    override fun getItem(position: Int): Fragment = ServerPageFragment.newInstance(
        when (position) {
            0 -> "All"
            1 -> "Stream"
            else -> "Game"
        }
    )

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                context.getString(R.string.tab_all)
            }
            1 -> {
                context.getString(R.string.tab_stream)
            }
            2 -> {
                context.getString(R.string.tab_game)
            }
            else -> {
                // Any out-of-range position reuses the title of the last tab.
                context.getString(R.string.tab_game)
            }
        }
    }
}
