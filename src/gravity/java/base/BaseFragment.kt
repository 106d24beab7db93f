package base

import androidx.fragment.app.Fragment

/** The base of the server screens (kind 1 search, kind 2 servers), where Hilt's generated fragment base would stand. */
abstract class BaseFragment(val kind: Int) : Fragment()
