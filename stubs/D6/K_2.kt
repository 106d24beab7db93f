// Stand-in for a DivKit view internal (merged name D6.K_2) whose pending flag DispatchRunnable kind 3 clears.
package D6

class K_2 {
    @JvmField var a = false
}
