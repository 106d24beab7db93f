package mainfragment

import androidx.fragment.app.Fragment

/** The base of the main screen (kind 0), where Hilt's generated fragment base would stand; the screen needs no injection. */
abstract class BaseMainFragment(val kind: Int) : Fragment()
