package app.serverlist

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.servers.ServerPageFragment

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
