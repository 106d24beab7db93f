/*
 * Gathers unrelated static helpers in one companion object: bottom-sheet dialogs that inflate a
 * layout, check each required child view and wire click actions; ad ID checks that return an
 * AdError; reflection helpers between Kotlin and Java classes; image-type and orientation probing
 * over a list of header parsers; a reader that finds a table inside a mapped buffer; and a builder
 * that compiles byte-string options into a trie stored as a flat int array. Most helpers stand
 * alone. buildByteStringOptions drives the recursive buildTrieNode, validateBiddingRequest runs
 * validateAdIds first, and showRetryDialogDefault forwards to showRetryDialog. The dialog helpers
 * share one failure mode: a NullPointerException that names the resource of the first child view
 * the layout lacks.
 */
package com.bumptech.glide

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory as o0_2
import app.injection.AppViewModelFactory
import app.ui.binding.SimpleLayoutBinding as ButtonPairDialogBinding
import databinding.LocationFieldBinding as CountryItemBinding
import binding.IconDialogBinding
import binding.RatingItemBindingHolder
import bytes.ByteStringBuffer
import bytes.ByteStringItem
import bytes.ByteStringOptions
import cache.CachedComponent
import com.bumptech.glide.load.`ImageHeaderParser$ImageType`
import com.google.android.gms.ads.AdError
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import common.Pairing
import database.DatabaseWrapper
import database.LazyDatabase
import app.dialogs.SheetDialog
import dialogs.DismissDialogAction as DismissAction
import dialogs.DismissListener
import app.ui.sheets.CountrySheetAction as LocationPickerAction
import dialogs.RetryAction
import format.ValueCodec
import histogram.ParsingReporter
import app.tasks.BottomInsetPadder
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Ref.ObjectRef as H_2
import kotlin.reflect.KClass
import app.utils.ViewFinder
import logging.ErrorLoggers
import mapping.KeywordMapping
import metadata.MetadataTable
import model.DisplayItem
import navigation.Destination
import navigation.DestinationGraph
import navigation.DestinationSteps
import org.json.JSONObject
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import parsing.ReporterWrapper
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as BufferPool
import reporting.DefaultHistogramDelegate
import repository.StorageRepository
import sqlite.OpenHelper
import storage.CreateCallback
import storage.DatabaseHolder
import storage.DivStorageComponent
import storage.ParsingReporterAdapter
import storage.SchemaMigration
import storage.StatementExecutor
import storage.StorageStatements
import storage.UpgradeCallback
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as PooledBufferedInputStream
import suppliers.DatabaseSupplier
import tagging.TagModel
import tags.TagHolder
import transition.TrustSetup
import ui.ClickBinder
import ads.OpenHelperProvider
import viewtree.ViewTagSequence
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArraySet
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * Abstract base that implements only the vertical-translation query; every static helper lives in
 * the companion object and needs no instance.
 */
abstract class CommonHelpers : TrustSetup {
    /**
     * Returns the view's current translationY unchanged, so position and sceneRoot never affect
     * the result.
     */
    override fun getVerticalTranslation(
        position: Int,
        view: View,
        sceneRoot: ViewGroup
    ): Float {
        return view.translationY
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Shows the confirmation sheet, then suspends the caller for one second before the
         * positive button gets its dismiss action, so taps in that first second have no handler
         * from this method. The sheet is cancelable, so back press or an outside tap can close it
         * meanwhile. It must be called from a coroutine. If the coroutine is cancelled during the
         * delay, delay throws and the method exits with the sheet shown and the button unbound.
         */
        @JvmStatic
        suspend fun showConfirmationDialog(activity: FragmentActivity) {
            val dialog: SheetDialog = SheetDialog(activity, R.style.CustomAlertDialog)
            val inflater: LayoutInflater = activity.getLayoutInflater()
            // With a null parent and attachToRoot false, the inflated root is returned detached,
            // ready for setContentView below.
            val inflate: View = inflater.inflate(R.layout.dialog_confirmation, null as ViewGroup?, false)
            // i holds the ID of the lookup in progress; each else branch keeps it, so the
            // exception at the end names the first missing view.
            var i: Int = R.id.btnPositive
            val btnPrimaryAction: MaterialButton? =
                ViewFinder.findChildViewById(inflate, i) as MaterialButton?
            if (btnPrimaryAction != null) {
                val i2: Int = R.id.tvMessage
                val tvConfirmationMessage: MaterialTextView? =
                    ViewFinder.findChildViewById(inflate, i2) as MaterialTextView?
                if (tvConfirmationMessage != null) {
                    val i3: Int = R.id.tvTitle
                    val tvExpiryDate: MaterialTextView? =
                        ViewFinder.findChildViewById(inflate, i3) as MaterialTextView?
                    if (tvExpiryDate != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val constraintLayout: ConstraintLayout =
                            inflate as ConstraintLayout
                        val ratingItemBindingHolder: RatingItemBindingHolder =
                            RatingItemBindingHolder(constraintLayout, btnPrimaryAction)
                        dialog.setContentView(inflate)
                        val delay: Long = 1000
                        dialog.setCancelable(true)
                        dialog.show()
                        kotlinx.coroutines.delay(delay)
                        val btnPositive: MaterialButton = ratingItemBindingHolder.btnPositive
                        ClickBinder.onClick(btnPositive, DismissAction(dialog, 2))
                        return
                    } else {
                        i = i3
                    }
                } else {
                    i = i2
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the stored ID into
            // its resource name for the message.
            throw NullPointerException(
                "Missing required view with ID: "
                        + inflate.getResources().getResourceName(i)
            )
        }

        @JvmStatic
        fun validateAdIds(mapping: String?, placementIds: String?): AdError? {
            if (TextUtils.isEmpty(mapping)) {
                val adError: AdError = AdError(101, "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI.", "com.google.ads.mediation.mintegral")
                Log.e("c", adError.toString())
                return adError
            }
            if (TextUtils.isEmpty(placementIds)) {
                val adError: AdError = AdError(101, "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI.", "com.google.ads.mediation.mintegral")
                Log.e("c", adError.toString())
                return adError
            }
            return null
        }

        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun getKotlinClass(javaClass: Class<*>): KClass<*> {
            return javaClass.kotlin
        }

        @JvmStatic
        fun registerFromJson(json: JSONObject) {
            val keys: Iterator<String> = json.keys()
            while (keys.hasNext()) {
                val str: String = keys.next()
                val jSONObjectOptJSONObject: JSONObject? = json.optJSONObject(str)
                if (jSONObjectOptJSONObject != null) {
                    val jSONObjectOptString: String =
                        jSONObjectOptJSONObject.optString("k")
                    val jSONObjectOptString2: String = jSONObjectOptJSONObject.optString("v")
                    if (jSONObjectOptString.length != 0) {
                        KeywordMapping.all()
                            .add(
                                KeywordMapping(
                                    str, jSONObjectOptString.split(","), jSONObjectOptString2
                                )
                            )
                    }
                }
            }
        }

        @JvmStatic
        fun getDeviceInfo(): String {
            val MANUFACTURER: String = Build.MANUFACTURER
            val MODEL: String = Build.MODEL
            val RELEASE: String = Build.VERSION.RELEASE
            val fields: Array<Field> =
                Build.VERSION_CODES::class.java.getFields()
            val sDK_INT: Int = Build.VERSION.SDK_INT
            // The code name is the name of the public Build.VERSION_CODES field at index SDK_INT
            // in the array that getFields returns; an SDK_INT at or above the field count throws
            // ArrayIndexOutOfBoundsException.
            val codeName: String = fields[sDK_INT].getName()
            return StringBuilder().append(MANUFACTURER).append(" ").append(MODEL).append(" ").append(RELEASE)
                .append(" ").append(codeName).toString()
        }

        @JvmStatic
        fun checkViewTagsEmpty(root: View) {
            val iterator: Iterator<View> = iterator(ViewTagSequence(root, null))
            while (iterator.hasNext()) {
                val view: View = iterator.next()
                var tagHolder: TagHolder? = view.getTag(R.id.pooling_container_listener_holder_tag) as TagHolder?
                if (tagHolder == null) {
                    tagHolder = TagHolder()
                    view.setTag(R.id.pooling_container_listener_holder_tag, tagHolder)
                }
                val list: ArrayList<*> = tagHolder.list
                val lastIndex: Int = list.lastIndex
                // lastIndex is -1 for an empty list, so this branch runs only when at least one
                // entry is stored.
                if (-1 < lastIndex) {
                    // Any stored entry fails here: null with an NPE, otherwise with a ClassCastException.
                    list[lastIndex]!!
                    throw ClassCastException()
                }
            }
        }

        @JvmStatic
        fun findLastEntry(source: DestinationGraph): Destination {
            val sequence: Sequence<Destination> = generateSequence(
                source.findNode(source.startDestinationId, true),
                DestinationSteps.nextStart
            )
            val iterator: Iterator<Destination> = sequence.iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException("Sequence is empty.")
            }
            // Only the latest element is kept, and the loop consumes the whole chain, so a chain
            // that never reaches null never returns.
            var last: Any? = iterator.next()
            while (iterator.hasNext()) {
                last = iterator.next()
            }
            return last as Destination
        }

        @JvmStatic
        fun buildByteStringOptions(vararg byteStrings: ByteStringItem): ByteStringOptions {
            if (byteStrings.size == 0) {
                return ByteStringOptions(
                    arrayOf<ByteStringItem>(),
                    intArrayOf(0, -1)
                )
            }
            val list: MutableList<ByteStringItem> = byteStrings.toMutableList()
            list.sort()
            // Slot k will hold the caller's index of the k-th sorted entry; the -1 placeholders
            // create the slots so the indexed sets below can fill them.
            val listMutableListOf: ArrayList<Int> = ArrayList(list.size)
            val length: Int = list.size
            var i: Int = 0
            while (i < length) {
                listMutableListOf.add(-1)
                i++
            }
            var index: Int = 0
            // binarySearch finds each argument's slot in the sorted copy. Example: arguments
            // ("ab", "a", "b") sort to ["a", "ab", "b"] and give indexes [1, 0, 2].
            for (byteString: ByteStringItem in byteStrings) {
                listMutableListOf[list.binarySearch(byteString)] = index
                index++
            }
            // Sorting puts an empty string first, so checking list[0] covers all entries.
            if (list.get(0).size() <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // For each sorted entry, later entries that start with it are examined. An equal-size
            // match is a duplicate and throws. A longer match that the caller listed later (higher
            // index) is removed together with its index, and the scan stays at i7 because the list
            // shifted. Example: ("a", "ab") drops "ab", while ("ab", "a") keeps both.
            var i2: Int = 0
            while (i2 < list.size) {
                val byteString3: ByteStringItem = list[i2]
                val i6: Int = i2 + 1
                var i7: Int = i6
                while (true) {
                    if (i7 >= list.size) {
                        break
                    }
                    val byteString4: ByteStringItem = list[i7]
                    if (!byteString4.startsWith(byteString3)) {
                        break
                    }
                    if (byteString4.size() == byteString3.size()) {
                        val str: String = ("duplicate option: " + byteString4).toString()
                        throw IllegalArgumentException(str)
                    }
                    if (listMutableListOf[i7] > listMutableListOf[i2]) {
                        list.removeAt(i7)
                        listMutableListOf.removeAt(i7)
                    } else {
                        i7++
                    }
                }
                // Moves to the entry after the current one; removals shrink the list, so the loop
                // bound is re-read on each pass.
                i2 = i6
            }
            val byteStringBuffer: ByteStringBuffer = ByteStringBuffer()
            // The root node starts at index 0 of the final array, and buildTrieNode places all
            // descendants after it.
            buildTrieNode(0L, byteStringBuffer, 0, list, 0, list.size, listMutableListOf)
            val iArr: IntArray
            // Every trie value was written as a four-byte int, so size/4 is the number of ints to
            // read back in write order.
            val iSize: Int = (byteStringBuffer.size / 4).toInt()
            iArr = IntArray(iSize)
            var i4: Int = 0
            while (i4 < iSize) {
                iArr[i4] = byteStringBuffer.readInt()
                i4++
            }
            val byteStringArrayCopy: Array<ByteStringItem>
            // Copies the arguments in caller order, not the sorted and pruned list, because the
            // trie leaves store caller indexes.
            byteStringArrayCopy = Arrays.copyOf(byteStrings, byteStrings.size)
            return ByteStringOptions(byteStringArrayCopy, iArr)
        }

        @JvmStatic
        fun buildTrieNode(
            baseIndex: Long,
            buffer: ByteStringBuffer,
            fromIndex: Int,
            byteStrings: List<ByteStringItem>,
            indexFrom: Int,
            indexTo: Int,
            list: ArrayList<Int>
        ) {
            // The range must hold at least one entry.
            require(indexFrom < indexTo)
            var i: Int = indexFrom
            while (i < indexTo) {
                // Each entry in the range must be at least fromIndex long, since all of them share
                // that many leading bytes.
                require(byteStrings[i].size() >= fromIndex)
                i++
            }
            val byteStringStart: ByteStringItem = byteStrings[indexFrom]
            val byteStringEnd: ByteStringItem = byteStrings[indexTo - 1]
            var iIntValue: Int = -1
            var i3: Int
            var byteStringStart2: ByteStringItem
            if (fromIndex == byteStringStart.size()) {
                // The first entry ends at this depth; its value belongs to this node.
                val prefixValue: Int = list[indexFrom]
                // Example: options ("ab", "a") give [-1, -1, 97, -4, -1, 1, 98, 0]. The child at
                // index 4 stores 1, the caller index of "a", as its prefix value, because "a" ends
                // at depth 1.
                i3 = indexFrom + 1
                byteStringStart2 = byteStrings[i3]
                iIntValue = prefixValue
            } else {
                i3 = indexFrom
                byteStringStart2 = byteStringStart
            }
            // If the first remaining entry and the last entry differ at fromIndex, the sorted
            // range splits there and a select node is written; otherwise every remaining entry
            // shares that byte and a scan node covers the common run.
            if (byteStringStart2.byteAt(fromIndex) != byteStringEnd.byteAt(fromIndex)) {
                // Counts the distinct bytes at fromIndex. Sorting keeps equal bytes adjacent, so
                // each change between neighbours starts a new group.
                var iMinOf: Int = 1 // Start with 1 for the first segment
                var i5: Int = i3 + 1
                while (i5 < indexTo) {
                    if (byteStrings[i5 - 1].byteAt(fromIndex) != byteStrings[i5].byteAt(fromIndex)) {
                        iMinOf++
                    }
                    i5++
                }
                // Position of the first child. The node starts at baseIndex plus what buffer
                // already holds, and its own size is 2 header ints plus iMinOf bytes and iMinOf
                // slots. Example: options ("a", "b") give childBase 0 + 0 + 2 + 4 = 6 and the
                // finished array [2, -1, 97, 98, 0, 1]; no child is needed.
                val childBase: Long = buffer.size / 4 + baseIndex + 2 + (iMinOf * 2)
                buffer.writeInt(iMinOf)
                buffer.writeInt(iIntValue)
                var i6: Int = i3
                while (i6 < indexTo) {
                    val byteAt: Byte = byteStrings[i6].byteAt(fromIndex)
                    // Writes each distinct byte once, in sorted order, as an unsigned value from 0
                    // to 255; for "a" and "b" these are 97 and 98.
                    if (i6 == i3 || byteAt != byteStrings[i6 - 1].byteAt(fromIndex)) {
                        buffer.writeInt((byteAt.toInt() and 255))
                    }
                    i6++
                }
                // Children are built in a separate buffer and appended after all the slots, which
                // matches the childBase arithmetic.
                val buffer2: ByteStringBuffer = ByteStringBuffer()
                var i8: Int = i3
                while (i8 < indexTo) {
                    val byteAt2: Byte = byteStrings[i8].byteAt(fromIndex)
                    val i9: Int = i8 + 1
                    var i10: Int = i9
                    while (i10 < indexTo && byteAt2 == byteStrings[i10].byteAt(fromIndex)) {
                        i10++
                    }
                    // A group of one entry that ends right after this byte gets its caller index
                    // directly in the slot; any other group gets a child node.
                    if (i9 == i10 && fromIndex + 1 == byteStrings[i8].size()) {
                        buffer.writeInt(list[i8])
                    } else {
                        // Negating keeps every child position below zero, since childBase is at
                        // least 4, while caller indexes are zero or more.
                        buffer.writeInt((buffer2.size / 4 + childBase).toInt() * -1)
                        buildTrieNode(
                            childBase,
                            buffer2,
                            fromIndex + 1,
                            byteStrings,
                            i8,
                            i10,
                            list
                        )
                    }
                    i8 = i10 // Advance outer loop to after this group
                }
                buffer.writeAll(buffer2)
            } else {
                // The run is limited by the shorter of the first and last entries; in a sorted
                // range, bytes shared by those two are shared by every entry between them.
                // Example: the single option "abc" gives run length 3 and the array [-3, -1, 97,
                // 98, 99, 0].
                val iMinOf2: Int = minOf(byteStringStart2.size(), byteStringEnd.size())
                var i12: Int = 0
                for (i11: Int in fromIndex until iMinOf2) {
                    if (byteStringStart2.byteAt(i11) != byteStringEnd.byteAt(i11)) {
                        break
                    }
                    i12++
                }
                // The child starts right after this node's 2 header ints, its i12 run bytes and
                // its single slot.
                val j: Long = buffer.size / 4 + baseIndex + 2 + i12 + 1L
                buffer.writeInt(-i12)
                buffer.writeInt(iIntValue)
                val prefixEnd: Int = fromIndex + i12
                var i11: Int = fromIndex
                while (i11 < prefixEnd) {
                    buffer.writeInt((byteStringStart2.byteAt(i11).toInt() and 255))
                    i11++
                }
                // When one entry remains, the run must reach its end (check throws otherwise), and
                // the slot holds that entry's caller index.
                if (i3 + 1 == indexTo) {
                    check(prefixEnd == byteStrings[i3].size())
                    buffer.writeInt(list[i3])
                } else {
                    val buffer3: ByteStringBuffer = ByteStringBuffer()
                    // buffer3 is still empty at this point, so the slot is simply -j.
                    buffer.writeInt((buffer3.size / 4 + j).toInt() * -1)
                    buildTrieNode(
                        j,
                        buffer3,
                        prefixEnd,
                        byteStrings,
                        i3,
                        indexTo,
                        list
                    )
                    buffer.writeAll(buffer3)
                }
            }
        }

        @JvmStatic
        fun createFactory(fragment: Fragment, owner: o0_2): o0_2 {
            // The program's factory creates the view models it knows; the default factory (owner)
            // creates the others.
            val components: o0_2 = AppViewModelFactory.create(fragment.requireContext())
            // Only an IllegalArgumentException from the program's factory triggers the fallback to
            // owner; any other exception reaches the caller. AppViewModelFactory.create runs once
            // per createFactory call, not once per view model.
            return object : o0_2 {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    try { components.create(modelClass) } catch (unknown: IllegalArgumentException) { owner.create(modelClass) }
            }
        }

        @JvmStatic
        fun createDivStorage(
            externalDivStorageComponent: androidx.core.widget.h_2,
            context: Context,
            parsingHistogramReporter: ParsingReporter
        ): DivStorageComponent {
            val histogramReporterDelegate = DefaultHistogramDelegate.INSTANCE
            val cachedComponent: CachedComponent = externalDivStorageComponent.c as CachedComponent
            val componentLazy = cachedComponent.value
            // A non-null cached value is returned as is; the building below runs only when none is
            // present.
            if (componentLazy != null) {
                return componentLazy as DivStorageComponent
            }

            val parsingReporter = com.yandex.div.core.dagger.a_2(parsingHistogramReporter)
            val errorLogger = ErrorLoggers.LOG
            val openHelperProvider: OpenHelperProvider = OpenHelperProvider(7)
            val divStorageBuilder: DatabaseHolder = DatabaseHolder(0)
            val createCallback: CreateCallback = CreateCallback(divStorageBuilder)
            val upgradeCallback: UpgradeCallback = UpgradeCallback(divStorageBuilder)
            // Both callbacks hold the same DatabaseHolder that this method is filling in.
            divStorageBuilder.openHelper = OpenHelper(context, "div-storage.db", createCallback, upgradeCallback)

            val databaseSupplier = DatabaseSupplier(divStorageBuilder, 10)
            val lazyDatabase = LazyDatabase(databaseSupplier)
            // The holder's database field and the DatabaseWrapper are both built from this one
            // lazyDatabase instance.
            divStorageBuilder.database = lazyDatabase
            divStorageBuilder.databaseAccess = DatabaseWrapper(lazyDatabase)
            val versions = Pair(2, 3)
            val migration = SchemaMigration()
            divStorageBuilder.migrations = mapOf(Pair(versions, migration))
            divStorageBuilder.statements = StorageStatements(divStorageBuilder)
            val reporterAdapter = ParsingReporterAdapter(parsingReporter, 1)
            val reporterWrapper = ReporterWrapper(0, reporterAdapter)
            val valueCodec = ValueCodec(3)
            CopyOnWriteArraySet<Any>()
            val storageRepository = StorageRepository(divStorageBuilder, errorLogger, valueCodec, reporterWrapper)
            val pairing = Pairing(storageRepository, errorLogger)
            val backendFactory = androidx.core.widget.h_2(
                divStorageBuilder, storageRepository, valueCodec, reporterWrapper, pairing)
            val statementExecutor = StatementExecutor(divStorageBuilder)
            return DivStorageComponent(backendFactory, statementExecutor, divStorageBuilder)
        }

        @JvmStatic
        fun getDisplayText(obj: DisplayItem): String {
            return obj.text
        }

        @JvmStatic
        fun showLocationPicker(
            activity: FragmentActivity,
            locations: List<*>,
            submit: (Any?) -> Unit,
            onDismissed: () -> Unit
        ) {
            // One mutable holder is passed to both LocationPickerAction instances, so whatever the
            // card's action stores in it is visible to the confirm action.
            val selection: H_2<String?> = H_2()
            val inflater: LayoutInflater = activity.getLayoutInflater()
            val inflate: View = inflater.inflate(R.layout.dialog_request_location, null as ViewGroup?, false)
            // As in the other dialogs, i tracks the lookup in progress so the final exception
            // names the first missing view.
            var i: Int = R.id.btnPositive
            val btnConfirm: MaterialButton? =
                ViewFinder.findChildViewById(inflate, i) as MaterialButton?
            if (btnConfirm != null) {
                val i2: Int = R.id.imgClose
                val btnClose: AppCompatImageButton? =
                    ViewFinder.findChildViewById(inflate, i2) as AppCompatImageButton?
                if (btnClose != null) {
                    val i3: Int = R.id.imgFlag
                    val img: AppCompatImageView? = ViewFinder.findChildViewById(inflate, i3) as AppCompatImageView?
                    if (img != null) {
                        val i4: Int = R.id.imgLock
                        val imgFree: AppCompatImageView? = ViewFinder.findChildViewById(inflate, i4) as AppCompatImageView?
                        if (imgFree != null) {
                            val i5: Int = R.id.searchBar
                            val searchBar: AppCompatEditText? = ViewFinder.findChildViewById(inflate, i5) as AppCompatEditText?
                            if (searchBar != null) {
                                val i6: Int = R.id.selectionDetailsSheet
                                val selectionDetailsSheet: MaterialCardView? =
                                    ViewFinder.findChildViewById(inflate, i6) as MaterialCardView?
                                if (selectionDetailsSheet != null) {
                                    val i7: Int = R.id.selectionDivider
                                    val selectionDivider: MaterialDivider? =
                                        ViewFinder.findChildViewById(inflate, i7) as MaterialDivider?
                                    if (selectionDivider != null) {
                                        val i8: Int = R.id.tvSelectionHint
                                        val selectionHint: MaterialTextView? =
                                            ViewFinder.findChildViewById(inflate, i8) as MaterialTextView?
                                        if (selectionHint != null) {
                                            val i9: Int = R.id.tvSelectionSubtitle
                                            val selectionSubtitle: MaterialTextView? =
                                                ViewFinder.findChildViewById(inflate, i9) as MaterialTextView?
                                            if (selectionSubtitle != null) {
                                                val i10: Int = R.id.tvTitle
                                                val tvExpiryDate: MaterialTextView? =
                                                    ViewFinder.findChildViewById(inflate, i10) as MaterialTextView?
                                                if (tvExpiryDate != null) {
                                                    val constraintLayout: ConstraintLayout =
                                                        inflate as ConstraintLayout
                                                    val countryItemBinding: CountryItemBinding =
                                                        CountryItemBinding(
                                                            constraintLayout, btnConfirm, btnClose,
                                                            img, searchBar, selectionDetailsSheet,
                                                            selectionSubtitle
                                                        )
                                                    // The sheet is created only after every check
                                                    // passes, so a missing view never leaves a
                                                    // half-built sheet on screen.
                                                    val bottomSheetDialog: SheetDialog =
                                                        SheetDialog(activity, R.style.CustomAlertDialog)
                                                    bottomSheetDialog.setContentView(inflate)
                                                    bottomSheetDialog.show()
                                                    // Any exception while installing the insets listener
                                                    // is swallowed, and the sheet stays shown without
                                                    // bottom padding.
                                                    try {
                                                        val padderListener: BottomInsetPadder =
                                                            BottomInsetPadder(2)
                                                        constraintLayout.setOnApplyWindowInsetsListener(
                                                            padderListener
                                                        )
                                                    } catch (unused: Exception) {
                                                        // Ignore
                                                    }
                                                    val serverCard: MaterialCardView =
                                                        countryItemBinding.serverCard as MaterialCardView
                                                    ClickBinder.onClickAction(
                                                        serverCard,
                                                        LocationPickerAction(
                                                            activity, locations, countryItemBinding,
                                                            countryItemBinding, selection
                                                        )
                                                    )
                                                    val btnPositive: MaterialButton =
                                                        countryItemBinding.btnPositive as MaterialButton
                                                    ClickBinder.onClick(
                                                        btnPositive,
                                                        LocationPickerAction(
                                                            selection,
                                                            submit,
                                                            countryItemBinding,
                                                            bottomSheetDialog,
                                                            activity
                                                        )
                                                    )
                                                    // Set after show, so it covers every later dismissal
                                                    // of the sheet, whatever closes it.
                                                    bottomSheetDialog.setOnDismissListener(
                                                        DismissListener(
                                                            onDismissed
                                                        )
                                                    )
                                                    val closeButton: AppCompatImageButton =
                                                        countryItemBinding.imgClose as AppCompatImageButton
                                                    ClickBinder.onClick(
                                                        closeButton,
                                                        DismissAction(
                                                            bottomSheetDialog,
                                                            0
                                                        )
                                                    )
                                                    return
                                                } else {
                                                    i = i10
                                                }
                                            } else {
                                                i = i9
                                            }
                                        } else {
                                            i = i8
                                        }
                                    } else {
                                        i = i7
                                    }
                                } else {
                                    i = i6
                                }
                            } else {
                                i = i5
                            }
                        } else {
                            i = i4
                        }
                    } else {
                        i = i3
                    }
                } else {
                    i = i2
                }
            }
            throw NullPointerException(
                "Missing required view with ID: "
                        + inflate.getResources().getResourceName(i)
            )
        }

        @JvmStatic
        fun showRetryDialog(
            activity: FragmentActivity,
            retry: () -> Unit,
            dismiss: () -> Unit
        ) {
            val dialog: SheetDialog = SheetDialog(activity, R.style.CustomAlertDialog)

            val inflater: LayoutInflater = activity.getLayoutInflater()
            val inflate: View = inflater.inflate(R.layout.sheet_no_internet, null as ViewGroup?, false)
            var i: Int = R.id.btnPositive
            val btnConfirm: MaterialButton?

            btnConfirm = ViewFinder.findChildViewById(inflate, i) as MaterialButton?

                if (btnConfirm != null) {
                    val i2: Int = R.id.imgExit
                    val btnExit: AppCompatImageView? =
                        ViewFinder.findChildViewById(inflate, i2) as AppCompatImageView?
                    if (btnExit != null) {
                        val i3: Int = R.id.imgIcon
                        val imgSignal: AppCompatImageView? = ViewFinder.findChildViewById(inflate, i3) as AppCompatImageView?
                        if (imgSignal != null) {
                            val i4: Int = R.id.tvMessage
                            val tvConfirmationMessage: MaterialTextView? =
                                ViewFinder.findChildViewById(inflate, i4) as MaterialTextView?
                            if (tvConfirmationMessage != null) {
                                val i5: Int = R.id.tvTitle
                                val tvExpiryDate: MaterialTextView? =
                                    ViewFinder.findChildViewById(inflate, i5) as MaterialTextView?
                                if (tvExpiryDate != null) {
                                    val constraintLayout: ConstraintLayout =
                                        inflate as ConstraintLayout
                                    val iconDialogBinding: IconDialogBinding =
                                        IconDialogBinding(constraintLayout, btnConfirm, imgSignal, 2)
                                    dialog.setContentView(inflate)
                                    // setCancelable(false) is called before show, so the sheet is
                                    // never cancelable while visible.
                                    dialog.setCancelable(false)
                                    dialog.show()
                                    try {
                                        val padderListener: BottomInsetPadder =
                                            BottomInsetPadder(1)
                                            constraintLayout.setOnApplyWindowInsetsListener(
                                                padderListener
                                            )
                                    } catch (unused: Exception) {
                                        // Ignore
                                    }
                                    val imgIcon: AppCompatImageView =
                                        iconDialogBinding.imgIcon as AppCompatImageView
                                    val i6: Int = R.drawable.ic_no_internet
                                    // Loads the drawable resource ID into the icon, with the
                                    // request tied to that view through Glide.with(view).
                                    Glide.with(imgIcon).load(i6).into(imgIcon)
                                    val btnRetry: MaterialButton =
                                        iconDialogBinding.btnPositive as MaterialButton
                                    ClickBinder.onClick(btnRetry, RetryAction(activity, dialog, retry, iconDialogBinding))
                                    ClickBinder.onClick(btnExit, DismissAction(dismiss, dialog))
                                    return
                                } else {
                                    i = i5
                                }
                            } else {
                                i = i4
                            }
                        } else {
                            i = i3
                        }
                    } else {
                        i = i2
                    }
                }

            throw NullPointerException(
                "Missing required view with ID: "
                        + inflate.getResources().getResourceName(i)
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            parsers: ArrayList<HeaderParser>,
            inputStream: InputStream?,
            arrayPool: BufferPool
        ): `ImageHeaderParser$ImageType` {
            if (inputStream == null) {
                return `ImageHeaderParser$ImageType`.UNKNOWN
            }
            var stream: InputStream = inputStream
            // reset needs mark support, so a stream without it is wrapped in a buffered stream
            // that draws its buffer from arrayPool.
            if (!stream.markSupported()) {
                stream = PooledBufferedInputStream(stream, arrayPool)
            }
            // If a parser reads more than 5242880 bytes past the mark, the mark may be
            // invalidated, and reset can then throw IOException.
            stream.mark(5242880)
            val size: Int = parsers.size
            for (i: Int in 0..<size) {
                val imageType: `ImageHeaderParser$ImageType` = try {
                    parsers[i].getType(stream)
                } finally {
                    stream.reset()
                }
                if (imageType != `ImageHeaderParser$ImageType`.UNKNOWN) {
                    return imageType
                }
            }
            return `ImageHeaderParser$ImageType`.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: ArrayList<HeaderParser>,
            byteBuffer: ByteBuffer?
        ): `ImageHeaderParser$ImageType` {
            if (byteBuffer == null) {
                return `ImageHeaderParser$ImageType`.UNKNOWN
            }
            val size: Int = parsers.size
            for (i: Int in 0..<size) {
                val imageType: `ImageHeaderParser$ImageType` = parsers[i].getType(byteBuffer)
                if (imageType != `ImageHeaderParser$ImageType`.UNKNOWN) {
                    return imageType
                }
            }
            return `ImageHeaderParser$ImageType`.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(mappedByteBuffer: MappedByteBuffer): MetadataTable {
            val byteBufferDuplicate: ByteBuffer = mappedByteBuffer.duplicate()
            byteBufferDuplicate.order(ByteOrder.BIG_ENDIAN)
            byteBufferDuplicate.position(byteBufferDuplicate.position() + 4)
            // The count is read as an unsigned 16-bit value, from 0 to 65535, and any count over
            // 100 is rejected before the scan.
            val tableCount: Int = byteBufferDuplicate.getShort().toInt() and 65535
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Skips the rest of the header. Each directory record then takes 16 bytes: tag, 4
            // skipped bytes, offset, 4 skipped bytes.
            byteBufferDuplicate.position(byteBufferDuplicate.position() + 6)
            var i: Int = 0
            var j: Long = -1
            while (true) {
                if (i >= tableCount) {
                    break
                }
                val i2: Int = byteBufferDuplicate.getInt()
                byteBufferDuplicate.position(byteBufferDuplicate.position() + 4)
                val i3: Int = byteBufferDuplicate.getInt()
                byteBufferDuplicate.position(byteBufferDuplicate.position() + 4)
                if (1835365473 == i2) {
                    // The offset is widened as unsigned, so a value with the top bit set stays
                    // positive. j stays -1 when no record matches, which leads to the exception
                    // below.
                    j = i3.toLong() and 4294967295L
                    break
                }
                i++
            }
            if (j != -1L) {
                // Int arithmetic wraps, so this amounts to position(j.toInt()), a jump to the
                // record's offset from the buffer start.
                byteBufferDuplicate.position(
                    (j - byteBufferDuplicate.position()).toInt()
                            + byteBufferDuplicate.position()
                )
                // Skips 12 bytes to an unsigned entry count. Each entry is 12 bytes: an ID, an
                // offset relative to j, and one ignored int.
                byteBufferDuplicate.position(byteBufferDuplicate.position() + 12)
                val groupCount: Long = byteBufferDuplicate.getInt().toLong() and 4294967295L
                var i4: Int = 0
                while (i4 < groupCount) {
                    val i5: Int = byteBufferDuplicate.getInt()
                    val j2: Long = byteBufferDuplicate.getInt().toLong() and 4294967295L
                    byteBufferDuplicate.getInt()
                    if (1164798569 != i5 && 1701669481 != i5) {
                        i4++
                        continue
                    }
                    // Entry offsets are relative to the located table start, hence j2 + j.
                    byteBufferDuplicate.position((j2 + j).toInt())
                    val metadataTable: MetadataTable = MetadataTable()
                    byteBufferDuplicate.order(ByteOrder.LITTLE_ENDIAN)
                    // The int at the current position is the distance to the table, and the int
                    // stored at the table tells how far back its vtable lies. Example: if position
                    // 100 holds 8, the table is at 108; if 108 holds 6, vtableStart is 102 and
                    // vtableSize is the short read at 102.
                    val i6: Int = byteBufferDuplicate.getInt(byteBufferDuplicate.position())
                    val i7: Int = byteBufferDuplicate.position() + i6
                    metadataTable.buffer = byteBufferDuplicate
                    metadataTable.position = i7
                    val i8: Int = i7 - byteBufferDuplicate.getInt(i7)
                    metadataTable.vtableStart = i8
                    val short: Short = (metadataTable.buffer as ByteBuffer).getShort(i8)
                    metadataTable.vtableSize = short
                    return metadataTable
                }
            }
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val javaClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            when (javaClass.getName()) {
                "boolean" -> return Boolean::class.javaObjectType
                "char" -> return Char::class.javaObjectType
                "byte" -> return Byte::class.javaObjectType
                "short" -> return Short::class.javaObjectType
                "int" -> return Int::class.javaObjectType
                "float" -> return Float::class.javaObjectType
                "long" -> return Long::class.javaObjectType
                "double" -> return Double::class.javaObjectType
                "void" -> return Void::class.javaObjectType
                else -> return javaClass
            }
        }

        @JvmStatic
        fun showRetryDialogDefault(activity: FragmentActivity, onRetry: () -> Unit) {
            showRetryDialog(activity, onRetry, {})
        }

        @JvmStatic
        fun dpToPx(context: Context, i: Float): Int {
            val resources: Resources? = context.getResources()
            if (resources == null) {
                return 0
            }
            return TypedValue.applyDimension(
                1,
                i, resources.getDisplayMetrics()
            ).toInt()
        }

        @JvmStatic
        fun setTagValue(view: View, model: TagModel?) {
            view.setTag(R.id.view_tag_model, model)
        }

        @JvmStatic
        fun showPremiumDialog(activity: FragmentActivity, onPremium: () -> Unit) {
            val onClose: () -> Unit = {}
            val minutes: String = "30"
            val dialog: SheetDialog = SheetDialog(activity, R.style.CustomAlertDialog)
            val inflate: View = LayoutInflater.from(activity).
            inflate(R.layout.sheet_add_time, null as ViewGroup?, false)
            // Here i is reassigned before each lookup, so the final exception names the missing
            // view without else branches.
            var i: Int = R.id.btnNegative
            val btnNegative: MaterialButton? =
                ViewFinder.findChildViewById(inflate, i) as MaterialButton?
            if (btnNegative != null) {
                i = R.id.btnPositive
                val btnPositive: MaterialButton? =
                    ViewFinder.findChildViewById(inflate, i) as MaterialButton?
                if (btnPositive != null) {
                    i = R.id.imgExit
                    val btnClose: AppCompatImageView? =
                        ViewFinder.findChildViewById(inflate, i) as AppCompatImageView?
                    if (btnClose != null) {
                        i = R.id.imgIcon
                        val imgFeature3: AppCompatImageView? =
                            ViewFinder.findChildViewById(inflate, i) as AppCompatImageView?
                        if (imgFeature3 != null) {
                            i = R.id.tvMessage
                            val tvTitle: MaterialTextView? =
                                ViewFinder.findChildViewById(inflate, i) as MaterialTextView?
                            if (tvTitle != null) {
                                i = R.id.tvTitle
                                val tvExpiryDate: TextView? =
                                    ViewFinder.findChildViewById(inflate, i) as MaterialTextView?
                                if (tvExpiryDate != null) {
                                    val constraintLayout: ConstraintLayout =
                                        inflate as ConstraintLayout
                                    ButtonPairDialogBinding(
                                        constraintLayout,
                                        btnNegative,
                                        btnPositive,
                                        tvExpiryDate,
                                        5
                                    )
                                    dialog.setContentView(inflate)
                                    dialog.setCancelable(false)
                                    dialog.show()
                                    // The text goes into the view looked up by R.id.tvTitle, and
                                    // it is set after the sheet is already showing.
                                    tvExpiryDate.setText(activity.getString(R.string.add_time_minutes, minutes))
                                    ClickBinder.onClickAction(
                                        btnPositive,
                                        DismissAction(onPremium, dialog)
                                    )
                                    ClickBinder.onClick(
                                        btnNegative,
                                        DismissAction(
                                            onClose,
                                            dialog
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: "
                        + inflate.getResources().getResourceName(i)
            )
        }

        @JvmStatic
        fun validateBiddingRequest(mapping: String?, placementIds: String?, bidResponse: String?): AdError? {
            val adErrorValidateAdIds: AdError? = validateAdIds(mapping, placementIds)
            if (adErrorValidateAdIds != null) {
                return adErrorValidateAdIds
            }
            if (TextUtils.isEmpty(bidResponse)) {
                val adError3: AdError = AdError(103, "Missing or invalid Mintegral bidding signal in this ad request.", "com.google.ads.mediation.mintegral")
                Log.w("c", adError3.toString())
                return adError3
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(
            parsers: ArrayList<HeaderParser>,
            inputStream: InputStream?,
            arrayPool: BufferPool
        ): Int {
            var inputStream: InputStream? = inputStream
            var i: Int = -1
            if (inputStream != null) {
                if (!inputStream.markSupported()) {
                    inputStream = PooledBufferedInputStream(inputStream, arrayPool)
                }
                inputStream.mark(5242880)
                val size: Int = parsers.size
                for (i2: Int in 0..<size) {
                    val parser: HeaderParser = parsers[i2]
                    try {
                        i = parser.getOrientation(inputStream, arrayPool)
                    } finally {
                        inputStream.reset()
                    }
                    if (i != -1) {
                        return i
                    }
                }
            }
            return -1
        }
    }
}
