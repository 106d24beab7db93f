// ViewPager's end-of-scroll steps, package-private in the served viewpager, for DispatchTask's default kind
// (ViewPager's end-scroll Runnable): code in this package may call them.
package androidx.viewpager.widget

fun ViewPager.setScrollState(state: Int) = setScrollState(state)

fun ViewPager.populate() = populate()
