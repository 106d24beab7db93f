/*
 * One wrapper class implements many callback interfaces, with kind choosing the branch inside c,
 * m, onAdLoaded and toString, and target holding the object each branch casts to. The constructors
 * pair a target with a kind, and the remaining methods each assume one target type. These include
 * a billing-dialog result handler, a pager scroll action, and menu callbacks for an action bar
 * (22), an ActionMenuView (23) or a Toolbar (other kinds). They also include an atomic counter, a
 * job-id allocator backed by WorkDatabase, a product-list validator and a request-header writer.
 * Calling a method on an instance whose target has a different type fails at the cast.
 */
package app.dispatch

import D6.D_2
import E5.x_2
import H7.A1_2
import Y7.f0_2
import a8.T1
import a8.U1_2
import a8.d1_2
import a8.y0_2
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ResultReceiver
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.N_2
import androidx.appcompat.app.z_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.h0_2
import androidx.fragment.app.S_2
import androidx.work.impl.WorkDatabase
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import java.io.FileInputStream
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class TypedWrapper : F6.b_2, I5.b_2, V.b_2, W1.k_2, y0_2, d1_2, h0_2, m.h_2, R.q_2, f.b_2 {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Leaves target null; setProductList can fill it in later.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 18 gets the AtomicLong that d() increments; every other kind gets a lock-free queue.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> target = AtomicLong()
            else -> target = ConcurrentLinkedQueue<Any?>()
        }
    }

    constructor(actionBinder: G6.t_2) : this(actionBinder, 5)

    constructor(context: Context?) : this(L1.d_2(context), 8)

    constructor(
        divStorage: z7.k_2,
        errorLogger: u7.d_2,
        histogramRecorder: i8.c_2,
        parsingHistogramProxy: F7.a_2
    ) : this(errorLogger, 3) {
        ConcurrentHashMap<Any?, Any?>()
        c0.h_2(D_2(1), m0.h_2(15))
        LinkedHashMap<Any?, Any?>()
        LinkedHashMap<Any?, Any?>()
        t9.f_2.d0(A7.a_2(this, 3))
    }

    constructor(produceNewData: w8.l_2) : this(produceNewData, 15)

    /**
     * Kind 27 stores the builder's list as an array that alternates names and values, which
     * toString prints as pairs.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(builder: x_2) : this((builder.b as ArrayList<String?>).toTypedArray(), 27)

    constructor(context: Context?, simpleOnGestureListener: GestureDetector.SimpleOnGestureListener, handler: Handler?) : this(GestureDetector(context, simpleOnGestureListener, handler), 13)

    /**
     * Kind 14: on SDK 25 and above the content is wrapped by S.f_2, and below that by B7.e_2.
     */
    constructor(inputContent: Uri?, description: ClipDescription?, linkUri: Uri?) : this(Build.VERSION.SDK_INT.let { sdk -> if (sdk >= 25) S.f_2(inputContent, description, linkUri) else B7.e_2(inputContent, description, linkUri, 14) }, 14)

    /**
     * Kind 11; the field is made accessible once here so later reflective access needs no further
     * setup.
     */
    constructor(field: Field) : this(field, 11) {
        field.isAccessible = true
    }

    constructor(stream: FileInputStream) : this(Y8.k_2(stream, F8.a_2.a), 17)

    /**
     * Takes the response code from the result intent via zzb.zze and forwards it with the intent
     * extras to the activity's receiver, if there is one. A warning is logged unless resultCode is
     * -1 and responseCode is 0. The activity is finished in every case.
     */
    override fun a(p0: Any?) {
        val activityResult = p0 as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data: Intent? = activityResult.c
        val responseCode: Int = zzb.zze(data, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = activity.d
        if (resultReceiver != null) resultReceiver.send(responseCode, data?.extras)
        val resultCode: Int = activityResult.b
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    override fun b(view: View?): Boolean {
        // The target page is the current page plus one: on page 2 this asks for page 3, with
        // smooth scrolling. The scroll happens only when pager.s is set, but the action reports
        // true either way.
        val nextItem: Int = (view as androidx.viewpager2.widget.p_2).currentItem + 1
        val pager = (target as T0.h_2).e as androidx.viewpager2.widget.p_2

        if (pager.s) {
            pager.d(nextItem, true)
        }

        return true
    }

    override fun c(menu: m.j?) {
        when (kind) {
            22 -> {
                val actionBar = target as N_2
                val isOverflowShowing: Boolean = actionBar.a.a.p()
                val callback: z_2 = actionBar.b
                // For the action bar, a showing overflow means the panel is reported closed.
                // Otherwise the menu is opened only if onPreparePanel accepts it.
                if (isOverflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }

            23 -> {
                val menuCallback: m.h_2? = (target as ActionMenuView).w
                menuCallback?.c(menu)
            }

            else -> {
                val toolbar = target as Toolbar
                val presenter: androidx.appcompat.widget.l_2? = toolbar.b.u

                // With no presenter, or when k() returns false, each provider registered on the
                // toolbar gets s(menu) before the toolbar's own P callback runs.
                if (presenter == null || !presenter.k()) {
                    @Suppress("UNCHECKED_CAST")
                    for (provider in toolbar.H.b as CopyOnWriteArrayList<Q.p_2>) {
                        (provider as S_2).a.s(menu)
                    }
                }

                val callback: TypedWrapper? = toolbar.P
                callback?.c(menu)
            }
        }
    }

    override fun d() {
        (target as AtomicLong).getAndAdd(1L)
    }

    fun nextJobId(maxId: Int): Int {
        var jobId = 0

        // Locking on the class serializes allocation across every wrapper instance sharing the
        // counter row. The c(), n() and j() calls bracket the read and the write, and j() runs in
        // the finally block even when either of them throws.
        synchronized(TypedWrapper::class.java) {
            val database = target as WorkDatabase
            database.c()
            var current = 0

            try {
                val stored: Long? = database.q().p("next_job_scheduler_id")
                current = stored?.toInt() ?: 0
                // The stored successor wraps to 0 at Int.MAX_VALUE. For example, a stored 5 with
                // maxId 10 returns 5 and leaves 6 stored; a stored 11 first writes 12, which the
                // branch below then overwrites.
                val next: Int = if (current == Int.MAX_VALUE) 0 else current + 1
                database.q().u(V0.d_2("next_job_scheduler_id", next.toLong()))
                database.n()
            } finally {
                database.j()
            }

            // An id outside [0, maxId] yields 0 and restarts the counter at 1.
            if (current in 0..maxId) {
                jobId = current
            } else {
                (target as WorkDatabase).q().u(V0.d_2("next_job_scheduler_id", 1L))
            }
        }

        return jobId
    }

    fun releaseBuffer() {
        val reader = target as Y8.k_2
        val pool: Y8.g_2 = Y8.e_2.c
        // Hands the reader's backing array to the shared pool; the reader must not use that buffer
        // afterwards.
        val array: ByteArray = reader.c.array()

        pool.a(array)
    }

    /**
     * Stores the product list after checking that it is not empty and that all products,
     * apart from "play_pass_subs" ones, share one product type.
     *
     * @throws IllegalArgumentException when the list is empty or mixes product types.
     */
    fun setProductList(products: ArrayList<*>) {
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val productTypes = HashSet<Any?>()

        @Suppress("UNCHECKED_CAST")
        for (product in products as ArrayList<com.android.billingclient.api.o_2>) {
            // play_pass_subs products are skipped in the type check, so a list holding one subs
            // product and one play_pass_subs product passes.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }

        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        // Replaces any earlier list; products is stored only after both checks succeed.
        target = zzai.zzj(products)
    }

    override fun i(): Any? {
        return U1_2.a(target as T1)
    }

    override fun j(corruption: V.a_2?): Any? {
        return (target as w8.l_2).invoke(corruption)
    }

    /**
     * The request path is "/" plus j.b. A payload marks the stream with q and is encoded into the
     * query string after "?". The write runs under the lock of n.w. If it throws, a failure from
     * the closing i8.b_2.a check is attached as suppressed and the original exception is rethrown.
     */
    fun writeHeaders(metadata: f0_2?, payload: ByteArray?) {
        i8.b_2.c()
        try {
            var path = "/" + (target as b8.k_2).j.b

            if (payload != null) {
                (target as b8.k_2).q = true
                path = path + "?" + N3.e_2.c.c(payload)
            }

            synchronized((target as b8.k_2).n.w) {
                b8.j.j((target as b8.k_2).n, metadata, path)
            }
        } catch (e: Throwable) {
            try {
                Objects.requireNonNull(i8.b_2.a)
            } catch (e2: Throwable) {
                e.addSuppressed(e2)
            }
            throw e
        }
        Objects.requireNonNull(i8.b_2.a)
    }

    override fun m(menu: m.j?, menuItem: MenuItem?): Boolean {
        when (kind) {
            22 -> {
                return false
            }

            23 -> {
                val listener: androidx.appcompat.widget.p_2? = (target as ActionMenuView).B
                var handled = false

                if (listener != null) {
                    val toolbar = (listener as M0.q_2).c as Toolbar
                    val consumed: Boolean
                    // Toolbar menu providers are tried first through H.a; only when they decline
                    // does the item go to the J listener. The item counts as handled if either of
                    // them consumes it.
                    if (toolbar.H.a(menuItem)) {
                        consumed = true
                    } else {
                        val itemListener: androidx.appcompat.widget.d1_2? = toolbar.J
                        consumed = if (itemListener != null) {
                            ((itemListener as M0.q_2).c as N_2).b.b.onMenuItemSelected(0, menuItem)
                        } else {
                            false
                        }
                    }
                    if (consumed) {
                        handled = true
                    }
                }

                return handled
            }

            else -> {
                (target as Toolbar).P
                return false
            }
        }
    }

    override fun o(value: Any?) {
        U1_2.b(target as T1, value)
    }

    /**
     * Stores loader.e in the map under the key (loader.c).a, so a later load with the same key
     * replaces the earlier entry. Kind 7 expects an L5.f_2 value and other kinds expect a P5.d_2.
     */
    override fun onAdLoaded() {
        when (kind) {
            7 -> {
                val loader = target as K5.a_2
                (loader.d as K5.b_2).b.put((loader.c as I5.c_2).a, loader.e as L5.f_2)
            }

            else -> {
                val loader = target as K5.a_2
                (loader.d as K5.b_2).b.put((loader.c as I5.c_2).a, loader.e as P5.d_2)
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            16 -> {
                return super.toString() + "{fragment=" + (target as W1.o_2?) + "}"
            }

            27 -> {
                val builder = StringBuilder()
                @Suppress("UNCHECKED_CAST")
                val namesAndValues = target as Array<String?>
                // An odd trailing name is ignored: ["A","1","B","2","C"] gives pairCount 2 and
                // prints "A: 1\nB: 2\n".
                val pairCount: Int = namesAndValues.size / 2

                for (index in 0 until pairCount) {
                    builder.append(namesAndValues.getOrNull(index * 2))
                    builder.append(": ")
                    builder.append(namesAndValues.getOrNull(index * 2 + 1))
                    builder.append("\n")
                }

                return builder.toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyElevation(elevationSpec: A1_2?, view: View, resolver: v7.h_2?) {
            // Views of type K6.g_2 apply the spec themselves. Every other view gets the dimension
            // resource only when the spec is present, Y rejects it, c resolves to true and d is
            // null; otherwise it gets 0.
            if (view is K6.g_2) {
                view.j(elevationSpec, view, resolver)
                return
            }
            view.elevation = if (elevationSpec != null &&
                !t9.f_2.Y(elevationSpec) &&
                (elevationSpec.c.a(resolver) as Boolean) &&
                elevationSpec.d == null
            ) {
                view.resources.getDimension(2131166154)
            } else {
                0.0f
            }
        }
    }
}
