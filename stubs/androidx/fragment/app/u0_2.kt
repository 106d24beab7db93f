// Stand-in for a fragment library internal (merged name u0_2): what runs once a special effect is cancelled.
package androidx.fragment.app

class u0_2(private val action: Runnable) : Runnable {
    override fun run() = action.run()
}
