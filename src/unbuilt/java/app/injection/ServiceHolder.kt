/*
 * Acts as a multi-role helper whose two slots, primary and secondary, hold whatever collaborators
 * the chosen constructor put there, with kind recording which constructor or variant was used.
 * Each interface method casts those slots to the types its own role needs, so the slots must hold
 * that role's types. The roles include a size-bounded bitmap cache that hands oversized entries to
 * a second cache, a variable store layering local values over a delegate, an image loader that
 * rewrites asset URLs, call-result relays and a subchannel state listener. Two standalone
 * encoders, Reed-Solomon error correction and Base64, keep their tables in the slots so that
 * repeated calls reuse them.
 */
package app.injection

import G5.z_2

import H8.W

import V6.r_2

import Y7.O_2
import Y7.P_2
import Y7.q_2
import Y7.y_2

import a9.J_2

import app.wrapper.DelegatingAdapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import androidx.cardview.widget.CardView

import api.ApiService

import coil.memory.MemoryCache

import com.yandex.mobile.ads.impl.t00

import h8.s_2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import repository.RepositoryTask

import w9.K_2
import w9.S_2

class ServiceHolder : g7.h_2, P_2, j1.f_2, p6.g_2, t6.c_2, w9.e_2, w9.f_2, a9.k_2 {
    /**
     * Only h(), toString() and the kind-taking constructor branch on this value; every other
     * method relies on the slot types alone.
     */
    @JvmField val kind: Int
    /**
     * The only mutable slot; the (secondary, kind) constructor leaves it null, and k() returns it
     * unchanged.
     */
    @JvmField var primary: Any? = null
    @JvmField val secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Trims the strong cache in secondary by level: 40 and above empties it, 10 to 19 halves it,
     * so a size of 300 becomes 150, and every other level, including 20 to 39, leaves it as is.
     */
    override fun a(level: Int) {
        val cache = secondary as j1.d_2
        if (level >= 40) {
            cache.evictAll()
            return
        }
        if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    /**
     * Asks the local store in secondary first and the delegate in primary only when that returns
     * null, so a local variable shadows a delegate variable of the same name.
     */
    override fun b(name: String): r_2? {
        val variable = (secondary as p6.d_2).b(name)
        if (variable == null) {
            return (primary as p6.g_2).b(name)
        }
        return variable
    }

    override fun c(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = com.bumptech.glide.d_2.g(bitmap)
        val cache = secondary as j1.d_2
        // An entry that fits is stored with its size; one larger than the whole strong cache is
        // removed from it, so no older value for that key stays there, and is passed with its size
        // to the weak cache in primary.
        if (size <= cache.maxSize()) {
            cache.put(key, j1.c_2(bitmap, extras, size))
            return
        }
        cache.remove(key)
        (primary as z_2).r(key, bitmap, extras, size)
    }

    override fun d(variable: r_2) {
        (primary as p6.g_2).d(variable)
    }

    /**
     * Does not call the callback directly: wraps this, the callback in primary and the response in
     * a task tagged 16 and runs it on the executor of secondary; i() does the same with the
     * throwable and tag 17.
     */
    override fun e(call: w9.c_2, response: K_2) {
        (secondary as w9.k_2).b.execute(a0.n_2(this, primary as w9.f_2, response, 16))
    }

    override fun f(): Type {
        return primary as Type
    }

    override fun g(callback: w8.l_2) {
        (primary as p6.g_2).g(callback)
    }

    override fun h(stateInfo: Y7.r_2) {
        when (kind) {
            5 -> {
                val listener = secondary as h8.l_2
                // The latest state is always recorded on the listener, but passed on to primary
                // only while the listener's c flag is false.
                listener.d = stateInfo
                if (!listener.c) {
                    (primary as P_2).h(stateInfo)
                }
                return
            }
            else -> {
                val balancer = secondary as s_2
                val children = balancer.d
                val subchannel = primary as O_2
                val addressGroup = subchannel.a()
                // only react when this subchannel is still the registered child for its addresses
                if (children.get(y_2(addressGroup.a, Y7.b_2.b)) === subchannel) {
                    val state = stateInfo.a
                    val transientFailure = q_2.TRANSIENT_FAILURE
                    val idle = q_2.IDLE
                    // Either TRANSIENT_FAILURE or IDLE triggers j() on the balancer's c before any
                    // stored state changes.
                    if (state == transientFailure || state == idle) {
                        balancer.c.j()
                    }
                    val newState = stateInfo.a
                    if (newState == idle) {
                        subchannel.f()
                    }
                    val subchannelData = s_2.g(subchannel)
                    // The stored state is replaced and the balancer's h() rerun except when a
                    // stored TRANSIENT_FAILURE meets CONNECTING or IDLE. So stored
                    // TRANSIENT_FAILURE then CONNECTING is skipped, while stored CONNECTING then
                    // IDLE, or TRANSIENT_FAILURE then TRANSIENT_FAILURE, is applied.
                    if (!subchannelData.a.a.equals(transientFailure) || !newState.equals(q_2.CONNECTING) && !newState.equals(idle)) {
                        subchannelData.a = stateInfo
                        balancer.h()
                    }
                }
                return
            }
        }
    }

    override fun i(call: w9.c_2, e: Throwable) {
        (secondary as w9.k_2).b.execute(a0.n_2(this, primary as w9.f_2, e, 17))
    }

    /**
     * With no executor in secondary the call is returned as is; otherwise it is wrapped with that
     * executor in the same w9.k_2 type whose executor e() and i() post to.
     */
    override fun j(call: w9.s_2): Any {
        val executor = secondary as Executor?
        if (executor == null) {
            return call
        }
        return w9.k_2(executor, call)
    }

    override fun k(): Any? {
        return primary
    }

    override fun l(name: String, errorCollector: M6.c_2?, observer: B7.l_2): g6.c_2 {
        return (primary as p6.g_2).l(name, errorCollector, observer)
    }

    /**
     * Both image loads pass the URL through resolveAssetUrl first, so the loader in primary
     * receives the rewritten URL.
     */
    override fun loadImage(imageUrl: String, callback: t6.b_2): t6.d_2 {
        return (primary as A.i).loadImage(resolveAssetUrl(imageUrl), callback)
    }

    override fun loadImageBytes(imageUrl: String, callback: t6.b_2): t6.d_2 {
        return (primary as A.i).loadImageBytes(resolveAssetUrl(imageUrl), callback)
    }

    override fun m() {
        (primary as p6.g_2).m()
    }

    /**
     * Builds a new j1.a_2 from the stored entry's a and b, leaving its size behind; a missing key
     * gives null.
     */
    override fun n(key: MemoryCache.Key): j1.a_2? {
        val value = (secondary as j1.d_2).get(key) as j1.c_2?
        if (value != null) {
            return j1.a_2(value.a, value.b)
        }
        return null
    }

    override fun o() {
        (primary as p6.g_2).o()
    }

    /**
     * Reports the failure with the delegate call in secondary rather than the call passed in;
     * anything the callback throws goes to S_2.p and is printed instead of being rethrown here.
     */
    override fun onFailure(call: a9.j, e: IOException) {
        try {
            (primary as w9.f_2).i(secondary as w9.s_2, e)
            return
        } catch (e1: Throwable) {
            S_2.p(e1)
            e1.printStackTrace()
            return
        }
    }

    override fun onResponse(call: a9.j, rawResponse: J_2) {
        val callback = primary as w9.f_2
        val delegate = secondary as w9.s_2
        val response: K_2 = try {
            // The raw response is converted by the delegate first; if that throws, the callback
            // hears of it through i() as a failure and e() is not called.
            delegate.c(rawResponse)
        } catch (e: Throwable) {
            S_2.p(e)
            try {
                callback.i(delegate, e)
                return
            } catch (e1: Throwable) {
                S_2.p(e1)
                e1.printStackTrace()
                return
            }
        }
        // A throw from e() is handled like one from i(): passed to S_2.p and printed.
        try {
            callback.e(delegate, response)
            return
        } catch (e: Throwable) {
            S_2.p(e)
            e.printStackTrace()
            return
        }
    }

    override fun p(value: Any): Boolean {
        return (secondary as w8.l_2).invoke(value) as Boolean
    }

    // Reed-Solomon: appends ecBytes error correction codewords after the data codewords
    fun correctErrors(ecBytes: Int, toEncode: IntArray) {
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // toEncode carries the data in its first dataBytes slots and receives the correction
        // values in the rest; for size 10 and ecBytes 4, slots 0 to 5 are read and 6 to 9
        // overwritten.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        @Suppress("UNCHECKED_CAST")
        val cachedGenerators = secondary as ArrayList<Any?>
        val size = cachedGenerators.size
        val galoisField = primary as l4.a_2
        // Missing degrees, from the current cache size up to ecBytes, are built in order from the
        // last cached one, so later calls with the same or smaller ecBytes skip this block.
        if (ecBytes >= size) {
            var lastGenerator = f2.s_2.f(cachedGenerators, 1) as l4.b_2
            for (degree in cachedGenerators.size..ecBytes) {
                var coefficients = IntArray(2)
                coefficients[0] = 1
                val expIndex = degree - 1 + galoisField.f
                coefficients[1] = galoisField.a[expIndex]
                if (coefficients[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && coefficients[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        coefficients = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(coefficients, firstNonZero, trimmed, 0, length)
                        coefficients = trimmed
                    }
                }
                val generatorField = lastGenerator.a
                if (!generatorField.equals(galoisField)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val generatorCoefficients = lastGenerator.b
                if (generatorCoefficients[0] == 0 || coefficients[0] == 0) {
                    lastGenerator = generatorField.c
                } else {
                    val length = generatorCoefficients.size
                    val otherLength = coefficients.size
                    // Schoolbook product: a 3-term by 2-term multiply yields 4 terms, each pair
                    // combined with generatorField.a and accumulated with xor.
                    val product = IntArray(length + otherLength - 1)
                    for (i in 0 until length) {
                        val coefficient = generatorCoefficients[i]
                        for (k in 0 until otherLength) {
                            product[i + k] = product[i + k] xor generatorField.a(coefficient, coefficients[k])
                        }
                    }
                    lastGenerator = l4.b_2(generatorField, product)
                }
                cachedGenerators.add(lastGenerator)
            }
        }
        val generator = cachedGenerators.get(ecBytes) as l4.b_2
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero data values are stripped so the leading coefficient is nonzero; [0, 0, 5,
        // 7] becomes [5, 7], and all-zero data collapses to [0].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, length)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Widening by ecBytes trailing zero slots shifts the data up by ecBytes degrees before the
        // division.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = galoisField.a(infoCoefficients[i], 1)
        }
        var remainder = l4.b_2(galoisField, shifted)
        if (!galoisField.equals(generator.a)) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.b
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.b()
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        // The generator's leading coefficient is inverted once here, outside the loop, so each
        // division step needs only one product.
        val logLeading = galoisField.b[leadingTerm]
        val inverseIndex = galoisField.d - logLeading - 1
        val inverseLeading = galoisField.a[inverseIndex]
        var quotient: l4.b_2 = galoisField.c
        val zero = quotient
        // polynomial long division of the shifted data by the generator
        while (remainder.b() >= generator.b()) {
            val remainderCoefficients = remainder.b
            // After trimming, a first coefficient of zero means the remainder is zero, which ends
            // the division early.
            if (remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.b() - generator.b()
            val remainderDegree = remainder.b()
            // Each pass scales the generator by the remainder's leading coefficient times that
            // inverse and pads it with degreeDifference zeros, so combining it into the remainder
            // cancels the leading term and lowers the degree.
            val scale = galoisField.a(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeading)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val divisorField = generator.a
            val term: l4.b_2
            if (scale == 0) {
                term = divisorField.c
            } else {
                val length = generatorCoefficients.size
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    scaled[i] = divisorField.a(generatorCoefficients[i], scale)
                }
                term = l4.b_2(divisorField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: l4.b_2
            if (scale == 0) {
                monomial = zero
            } else {
                // A monomial of degree degreeDifference needs degreeDifference + 1 coefficients,
                // with scale in the first slot.
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = l4.b_2(galoisField, monomialCoefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        val remainderCoefficients = arrayOf(quotient, remainder)[1].b
        // A remainder shorter than ecBytes is right-aligned: ecBytes 4 and a 3-coefficient
        // remainder write 0 at dataBytes and the three values after it.
        val padding = ecBytes - remainderCoefficients.size
        for (i in 0 until padding) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + padding, remainderCoefficients.size)
    }

    /**
     * Encodes the first length bytes of data with the table in primary, so only kind 16 holders
     * work here; every 3 input bytes become 4 output symbols.
     */
    @Throws(IOException::class)
    fun encodeBase64(data: ByteArray, length: Int, stream: ByteArrayOutputStream) {
        // length 10 gives remainder 1 and fullLength 9: three full groups write 12 symbols and the
        // tail adds 4 more, 16 in all.
        val remainder = length % 3
        val fullLength = length - remainder
        var index = 0
        val alphabet = primary as ByteArray
        while (index < fullLength) {
            // Masking with 0xff stops negative bytes from sign-extending into the shifted bits.
            val first = data[index].toInt() and 0xff
            val second = data[index + 1].toInt() and 0xff
            val third = data[index + 2]
            stream.write(alphabet[(first ushr 2) and 0x3f].toInt())
            stream.write(alphabet[((first shl 4) or (second ushr 4)) and 0x3f].toInt())
            stream.write(alphabet[((second shl 2) or ((third.toInt() and 0xff) ushr 6)) and 0x3f].toInt())
            stream.write(alphabet[third.toInt() and 0x3f].toInt())
            index += 3
        }
        // '=' padding for the trailing partial group
        if (remainder != 1) {
            // Two leftover bytes give three symbols and one padding symbol; remainder 0 writes
            // nothing more.
            if (remainder == 2) {
                val first = data[fullLength].toInt() and 0xff
                val second = data[fullLength + 1].toInt() and 0xff
                stream.write(alphabet[(first ushr 2) and 0x3f].toInt())
                stream.write(alphabet[((first shl 4) or (second ushr 4)) and 0x3f].toInt())
                stream.write(alphabet[(second shl 2) and 0x3f].toInt())
                stream.write(61)
            }
        } else {
            // One leftover byte gives two symbols, the second from its low 2 bits, then two
            // padding symbols.
            val first = data[fullLength].toInt() and 0xff
            stream.write(alphabet[(first ushr 2) and 0x3f].toInt())
            stream.write(alphabet[(first shl 4) and 0x3f].toInt())
            stream.write(61)
            stream.write(61)
        }
    }

    /**
     * Each entry in secondary runs one prefix check, but a rewritten URL starts with the file
     * scheme, so later passes leave it alone; URLs without the prefix come back unchanged.
     */
    fun resolveAssetUrl(imageUrl: String): String {
        var url = imageUrl
        @Suppress("UNCHECKED_CAST")
        for (preprocessor in secondary as List<s6.a_2>) {
            if (url.startsWith("divkit-asset", false)) {
                url = "file:///android_asset/divkit/" + F8.m_2.a0(url, "divkit-asset://")
            }
        }
        return url
    }

    override fun toString(): String {
        // Only kind 17 has its own format: with primary set, indices 0 to 8 of its i array are
        // appended, each followed by a space, then primary itself.
        when (kind) {
            17 -> {
                val variable = primary as v.f_2?
                var text = "[ "
                if (variable != null) {
                    for (index in 0 until 9) {
                        text = v.e_2.b(text).append((primary as v.f_2).i[index]).append(" ").toString()
                    }
                }
                return v.e_2.c(text, "] ").append(primary as v.f_2?).toString()
            }
            else -> return super.toString()
        }
    }

    suspend fun fetchWithContext(): Any {
        @Suppress("UNCHECKED_CAST")
        val block = RepositoryTask(this, null) as suspend CoroutineScope.() -> Any
        return withContext(W.c, block)
    }

    /**
     * Stores the padding in the card's e rect, then passes each side plus the matching side of its
     * d rect to CardView.a; left 8 with a d left of 4 passes 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        cardView.e.set(left, top, right, bottom)
        val contentPadding: Rect = cardView.d
        CardView.a(cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom)
    }

    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Takes secondary before primary, the reverse of the first constructor, and createImpression
     * relies on that order.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 12: every variable-store call except b() forwards to primary.
     */
    constructor(delegate: p6.g_2, localVariables: p6.d_2) {
        this.kind = 12
        this.primary = delegate
        this.secondary = localVariables
    }

    constructor(providedImageLoader: t00) {
        this.kind = 15
        this.primary = A.i(providedImageLoader)
        this.secondary = listOf(s6.a_2())
    }

    constructor(context: Context, apiService: ApiService) {
        this.kind = 22
        this.primary = context
        this.secondary = apiService
    }

    constructor(galoisField: l4.a_2) {
        this.kind = 9
        this.primary = galoisField
        this.secondary = ArrayList<Any?>()
        (this.secondary as ArrayList<Any?>).add(l4.b_2(galoisField, intArrayOf(1)))
    }

    /**
     * Kind 7: the strong cache is created with maxSize and this holder, while primary receives
     * entries too large for it.
     */
    constructor(maxSize: Int, weakMemoryCache: z_2) {
        this.kind = 7
        this.primary = weakMemoryCache
        this.secondary = j1.d_2(maxSize, this)
    }

    /**
     * Kinds 10, 16, 18 and 24 set up their own pairs; any other kind gets two AtomicLong counters
     * starting at 0.
     */
    constructor(kind: Int) {
        var index = 0
        this.kind = kind
        when (kind) {
            10 -> {
                val inner = androidx.core.widget.h_2(12)
                this.primary = inner
                this.secondary = com.facebook.a_2(inner)
            }
            16 -> {
                this.primary = byteArrayOf(65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
                        86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
                        113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43,
                        47)
                // 128 slots indexed by symbol value; values outside the alphabet stay 0.
                this.secondary = ByteArray(128)
                // reverse lookup table: symbol -> position in the alphabet
                while (index < (this.primary as ByteArray).size) {
                    val symbol = (this.primary as ByteArray)[index]
                    (this.secondary as ByteArray)[symbol.toInt()] = index.toByte()
                    index++
                }
            }
            18 -> {
                val adapter = DelegatingAdapter(15)
                this.primary = adapter
                this.secondary = androidx.core.widget.h_2(adapter, 16)
            }
            24 -> {
                this.primary = Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
                this.secondary = Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
            }
            else -> {
                this.primary = AtomicLong()
                this.secondary = AtomicLong()
            }
        }
    }

    companion object {
        /**
         * DEFINED_BY_JAVASCRIPT is rejected unless the owner is JAVASCRIPT. The result has kind 3, with type in
         * secondary and owner in primary.
         */
        @JvmStatic
        fun createImpression(type: h5.d_2, owner: h5.g_2): ServiceHolder {
            if (type == h5.d_2.DEFINED_BY_JAVASCRIPT && owner != h5.g_2.JAVASCRIPT) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return ServiceHolder(type, owner, 3, false)
        }
    }
}
