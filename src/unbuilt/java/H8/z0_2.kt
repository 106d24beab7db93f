/*
 * Base node tied to a J0_2 job whose d method unlinks the node with lock-free compare-and-set
 * loops, covering both a job state that is this node itself and a state that holds a node list.
 */
package H8

abstract class z0_2 : M8.k_2(), q0_2, Y_2, n0_2 {
    /**
     * Must be assigned before parent, d or toString run, else UninitializedPropertyAccessException
     * is thrown.
     */
    lateinit var job: J0_2

    open val parent: u0_2
        get() = job

    override fun isActive(): Boolean = true

    override fun c(): L0_2? = null

    // Detaches this node, either from the job state or from the node list it is linked into.
    override fun d() {
        val j = job
        while (true) {
            val h = j.H()
            // If the job state is a single node other than this one, this node is not installed
            // and d returns.
            if (h is z0_2) {
                if (h !== this) return
                val emptyList = L.j
                do {
                    // The CAS retries only while the state is still this node; if another thread
                    // changed it, the outer loop reads the state again.
                    if (J0_2.b.compareAndSet(j, h, emptyList)) return
                } while (J0_2.b.get(j) === h)
            } else {
                if (h !is n0_2 || h.c() == null) return
                while (true) {
                    val n = g()
                    // A successor that is an r_2 or this node itself ends the loop without
                    // changing links.
                    if (n is M8.r_2) return
                    if (n === this) return
                    n as M8.k_2
                    var mr = M8.k_2.d.get(n) as M8.r_2?
                    if (mr == null) {
                        // The r_2 wrapper for n is created once and cached in n's d field so later
                        // attempts reuse it.
                        mr = M8.r_2(n)
                        M8.k_2.d.set(n, mr)
                    }
                    do {
                        if (M8.k_2.b.compareAndSet(this, n, mr)) {
                            n.e()
                            return
                        }
                    } while (M8.k_2.b.get(this) === n)
                }
            }
        }
    }

    override fun toString(): String = "${javaClass.simpleName}@${L.g(this)}[job@${L.g(job)}]"
}
