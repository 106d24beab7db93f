/*
 * Defines one callback class that implements many unrelated listener and function interfaces. Each
 * override casts owner and payload to the types its branch needs and hands work to them. kind
 * selects the branch inside execute, apply, then, onComplete and onRatingChanged; the other
 * methods ignore it. The event-store branches delete uploaded or over-retried events, record drop
 * counts, and load a batch of events with their metadata. Other branches forward task results, run
 * a consent form, react to purchase checks and turn a star rating into navigation, and a
 * mismatched owner or payload type fails with ClassCastException.
 */
package app.connect

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import androidx.appcompat.widget.l1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.h_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.u0_2

import Z4.BillingViewModel
import app.ui.binding.RatingCardBinding as RateBinding
import bindings.RateSheetBinding
import app.ui.binding.FragmentConnectionReportBinding as ReportBinding

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.e_2
import com.facebook.appevents.i
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbi
import com.google.android.gms.internal.consent_sdk.zzbj
import com.google.android.gms.internal.consent_sdk.zzbk
import com.google.android.gms.internal.consent_sdk.zzco
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.OnRatingChangeListener

import consent.ConsentListener
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener as ConsentInfoListener
import delivery.DeliveryPriority
import drops.DropReason
import errors.ErrorCollector
import evaluation.EvaluationException
import eventstore.EventMetadata
import eventstore.EventStore
import eventstore.PersistedEvent
import eventstore.StoreFunction
import executor.StatementExecutor
import files.FileCallback
import fileslave.Slave
import fileslave.SlaveSource

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.x9_2
import io.appmetrica.analytics.impl.ye

import java.io.File
import java.util.Arrays
import java.util.Date

import lang.LazyValue
import predicates.MatchPredicate
import app.prefs.SharedPrefsHelper as PrefsUtil
import rating.RateDialogAction
import rating.RateDialogFragment
import rawjson.RawJson
import readers.CursorReader
import safety.FacebookSafeRunner as CrashGuard
import app.runnable.AppPreferences as AppPrefs
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import statements.SqlStatement
import statements.Statement
import storage.ErrorPolicy
import storage.LoadResult
import storage.RawJsonRepository
import storage.RawJsonStorage
import storedvalues.StoredValueProvider
import sync.GuardedSection
import tracking.EventTracker
import transition.CancelableTransition
import transport.EventContext
import app.utils.ViewUtils as UiUtils
import upload.Uploader
import ads.ConsentFlow
import vars.Variable
import variables.VariableType

import org.json.JSONException
import org.json.JSONObject
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * Shared callback whose behaviour is selected by [kind]; [owner] and [payload] carry the captured values.
 */
class SwitchCallback(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : OnRatingChangeListener,
    CancelListener,
    StoredValueProvider,
    GuardedSection<Any?>,
    StoreFunction<Any?, Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ActivationBarrierCallback,
    FileCallback,
    ConsentInfoListener,
    AcknowledgePurchaseResponseListener
{
    // Kind 7 deletes the given persisted events with one DELETE keyed by their id list, and skips
    // the statement when the iterable is empty. Every other kind reads payload as a map from
    // transport name to count and records each count as an invalid-payload drop in the uploader's
    // health store. Both branches return null.
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? = when (kind) {
        7 -> {
            val eventStore = (owner as Uploader).eventStore as EventStore
            val iterable = payload as Iterable<PersistedEvent>
            if (iterable.iterator().hasNext()) {
                val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)
                eventStore.database().compileStatement(sql).execute()
            }
            null
        }
        else -> {
            val owner = owner as Uploader
            val hashMap = payload as HashMap<*, *>
            for (entry in hashMap.entries) {
                // Map values must be Int; each is widened to Long for recordDropped.
                val count = (entry.value as Int).toLong()
                val reason = DropReason.INVALID_PAYLOD
                val transportName = entry.key as String
                (owner.healthStore as EventStore).recordDropped(count, reason, transportName)
            }
            null
        }
    }

    // Kind 9 first runs the SQL text in payload. It then counts, per transport, the events that
    // reached the retry limit, records those counts as max-retries drops and deletes the rows.
    // Counting has to come before the delete, because the rows must still exist to be counted.
    // Other kinds load a batch of events for the payload context and attach their metadata.
    override fun apply(o: Any?): Any? {
        when (kind) {
            9 -> {
                val database = o as SQLiteDatabase
                val owner = owner as EventStore
                database.compileStatement(payload as String).execute()
                // The limit is 16 attempts: an event at 15 stays, while one at 16 is counted here
                // and removed by the later DELETE.
                val query = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                // The cursor is closed in finally, so an exception from recordDropped does not
                // leave it open.
                try {
                    while (query.moveToNext()) {
                        val count = query.getInt(0)
                        val transportName = query.getString(1)
                        owner.recordDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    query.close()
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val database = o as SQLiteDatabase
                val owner = owner as EventStore
                val config = owner.config
                // loadBatchSize caps the total across all priorities, not each priority
                // separately.
                val limit = config.loadBatchSize
                val context = payload as EventContext
                val events = owner.loadEvents(database, context, limit)
                // Fill the remaining batch with events of the other priorities.
                for (priority in DeliveryPriority.values()) {
                    if (priority != context.priority) {
                        // Example: with a batch size of 100 and 70 events at the requested
                        // priority, the next priority is asked for at most 30, and the loop stops
                        // once nothing remains.
                        val remaining = config.loadBatchSize - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(owner.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }
                // Metadata rows are collected into one set per event id, so each event's pairs can
                // be attached in a single pass below.
                val metadataById = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds a selection such as event_id IN (3,7,9) by inlining the ids, with commas
                // only between entries.
                val sb = StringBuilder("event_id IN (")
                for (index in 0 until events.size) {
                    sb.append(events[index].id)
                    if (index < events.size - 1) {
                        sb.append(',')
                    }
                }
                val selection = sb.append(')')
                // No selection arguments are passed, because the ids are already part of the
                // selection text.
                val query = database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    selection.toString(),
                    null,
                    null,
                    null,
                    null
                )
                try {
                    while (query.moveToNext()) {
                        val eventId = query.getLong(0)
                        var set = metadataById[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadataById[eventId] = set
                        }
                        set.add(EventMetadata(query.getString(1), query.getString(2)))
                    }
                } finally {
                    query.close()
                }
                // Events with no metadata are kept as loaded. The others are rebuilt with every
                // stored pair added and replaced in place through the list iterator, which keeps
                // the batch order.
                val listIterator = events.listIterator()
                while (listIterator.hasNext()) {
                    val next = listIterator.next()
                    if (!metadataById.containsKey(next.id)) {
                        continue
                    }
                    val builder = next.event.toBuilder()
                    val eventId = next.id
                    for (metadata in metadataById[eventId]!!) {
                        builder.addMetadata(metadata.name, metadata.value)
                    }
                    val rebuilt = builder.build()
                    listIterator.set(PersistedEvent(eventId, next.context, rebuilt))
                }
                return events
            }
        }
    }

    // The completed task goes, with the captured owner and payload, to a static handler chosen by
    // kind: 14 passes a Date, 15 a map, and any other kind an earlier task. The handler's return
    // value becomes the continuation's result.
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            14 -> ConfigFetchHandler.c(owner as ConfigFetchHandler, payload as Date?, task)
            15 -> ConfigFetchHandler.d(owner as ConfigFetchHandler, payload as HashMap<*, *>?, task)
            else -> ConfigRealtimeHttpClient.a(owner as ConfigRealtimeHttpClient, payload as Task<*>?, task)
        }
    }

    // When ads can already be requested, the consent flow starts at once. Otherwise the form
    // loader is called with two callbacks, both built around the same flow.
    override fun onConsentInfoUpdateSuccess() {
        val owner = owner as FragmentActivity
        val consentFlow = ConsentFlow(owner, payload as ConsentListener?)
        if (zza.zza(owner).zzb().canRequestAds()) {
            consentFlow.start()
            return
        }
        val formLoader: zzbk = zza.zza(owner).zzc()
        zzco.zza()
        formLoader.zzb(zzbi(owner, consentFlow), zzbj(consentFlow))
    }

    // Starts the event tracker at most once while EventTracker.started stays true, and only when
    // owner is non-null with g set and the H_2.g check returns true. Each nested step catches
    // Throwable and passes it to CrashGuard.handle instead of letting it propagate. A disabled
    // CrashGuard entry returns early at three levels: the whole method, the user-settings check
    // and the tracker start.
    fun activateApp() {
        if (!CrashGuard.isDisabled(EventTracker::class.java)) {
            try {
                val appId = payload as String
                val settings = owner as com.facebook.internal.s_2?
                val autoLogging = settings != null && settings.g
                // enabled stays false when the H_2 class is disabled or its check throws, and
                // either case blocks the start.
                var enabled = false
                val sdk = com.facebook.r_2.a
                val userSettings = com.facebook.H_2.a
                if (!CrashGuard.isDisabled(com.facebook.H_2::class.java)) {
                    try {
                        com.facebook.H_2.a.e()
                        enabled = com.facebook.H_2.g.a()
                    } catch (th: Throwable) {
                        CrashGuard.handle(com.facebook.H_2::class.java, th)
                    }
                }

                if (autoLogging && enabled) {
                    val tracker = EventTracker.INSTANCE
                    if (CrashGuard.isDisabled(tracker)) {
                        return
                    }
                    try {
                        if (EventTracker.started) {
                            return
                        }
                        // The flag is set before the task is submitted, so a later call returns
                        // early even if submission throws.
                        EventTracker.started = true
                        com.facebook.r_2.c().execute(com.facebook.appevents.r_2(appId, 1))
                        return
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(tracker, throwable)
                        return
                    }
                }
            } catch (th: Throwable) {
                CrashGuard.handle(EventTracker::class.java, th)
            }
        }
    }

    // Resolves a stored value through the raw JSON id stored_value_<name>. It checks the
    // repository cache, reads misses from storage, logs storage errors to the collector, then
    // turns the first record into a typed variable and returns that variable's value. An expired
    // record is deleted and yields null. A missing record also yields null, as do an unknown type
    // and malformed JSON, the last two after an EvaluationException is logged.
    fun readStoredValue(storedValueName: String): Any? {
        val declarationOwner = owner as l1_2
        val errorCollector = payload as ErrorCollector
        val controller = declarationOwner.f as h_2
        val rawId = "stored_value_$storedValueName"
        val lazyRepository = controller.c as LazyValue
        val repository = lazyRepository.getValue() as RawJsonRepository
        val ids = listOf(rawId)
        val result: LoadResult
        if (!ids.isEmpty()) {
            // Ids found in the cache are removed from missingIds, so only cache misses reach
            // storage.
            val missingIds = ids.toMutableSet()
            val found = ArrayList<RawJson>(ids.size)
            val cache = repository.cache
            for (id in ids) {
                val rawJson = cache[id] as RawJson?
                if (rawJson != null) {
                    found.add(rawJson)
                    missingIds.remove(id)
                }
            }
            if (missingIds.isNotEmpty()) {
                val storageErrors = ArrayList<Any?>()
                val storage = repository.storage
                val message = "Read raw jsons with ids: $missingIds"
                val exceptions = ArrayList<Any?>()
                var restored: List<RawJson> = emptyList()
                // A SQLException or IllegalStateException from the read is wrapped with a message
                // naming the ids and becomes a storage error, and restored then stays empty.
                try {
                    restored = storage.readRawJsons(missingIds)
                } catch (e: SQLException) {
                    exceptions.add(RawJsonStorage.wrapException(storage, e, message))
                } catch (e: IllegalStateException) {
                    exceptions.add(RawJsonStorage.wrapException(storage, e, message))
                }
                storageErrors.addAll(RawJsonRepository.toStorageErrors(exceptions))
                val loaded = LoadResult(restored, storageErrors)
                // Records read from storage are put into the cache, so the next lookup of the same
                // id skips storage.
                for (rawJson in restored) {
                    cache.put(rawJson.id, rawJson)
                }
                // Storage results come before cache hits; with the single id used here, at most
                // one of the two lists is non-empty.
                val merged = loaded.data + found
                result = LoadResult(merged, loaded.errors)
            } else {
                result = LoadResult(found, emptyList())
            }
        } else {
            result = LoadResult.EMPTY
        }
        for (error in result.errors) {
            errorCollector.logError(error)
        }
        // Only the first record is used; with no record or null data the result is null and
        // nothing is logged.
        val first = result.data.firstOrNull() as RawJson?
        var variable: Variable? = null
        if (first != null) {
            val data: JSONObject? = first.data
            if (data != null) {
                // expiration_time is compared with System.currentTimeMillis, so it must be in
                // epoch milliseconds. A record whose time equals the current instant counts as
                // expired.
                if (data.has("expiration_time")) {
                    val expirationTime = data.getLong("expiration_time")
                    if (System.currentTimeMillis() >= expirationTime) {
                        // The stored value has expired: delete it and report no value.
                        val expiredRepository = lazyRepository.getValue() as RawJsonRepository
                        // The same removedIds set is handed to the reader and to the second
                        // statement, and afterwards it drives cache eviction.
                        val predicate = MatchPredicate(rawId, 2)
                        val expiredStorage = expiredRepository.storage
                        val removedIds = LinkedHashSet<String>()
                        val reader = CursorReader(expiredStorage, predicate, removedIds, 19)
                        val statements = arrayOf<Statement>(SqlStatement(1, reader))
                        val executor = expiredStorage.executor as StatementExecutor
                        executor.execute(ErrorPolicy.ABORT_TRANSACTION, *Arrays.copyOf(statements, 1))
                        val executionResult = executor.execute(ErrorPolicy.SKIP_ELEMENT, SqlStatement(0, removedIds))
                        RawJsonRepository.toStorageErrors(executionResult.errors)
                        for (id in removedIds) {
                            expiredRepository.cache.remove(id)
                        }
                        return null
                    }
                }
                try {
                    val typeName = data.getString("type")
                    // type must be one of six lowercase names, so a value such as "Integer" logs
                    // the unknown-type error. A missing type key makes getString throw
                    // JSONException, which the catch below handles.
                    val type = when (typeName) {
                        "string" -> VariableType.STRING
                        "integer" -> VariableType.INTEGER
                        "boolean" -> VariableType.BOOLEAN
                        "number" -> VariableType.NUMBER
                        "color" -> VariableType.COLOR
                        "url" -> VariableType.URL
                        else -> null
                    }
                    if (type != null) {
                        // The variable is built from the whole JSON object, the resolved type and
                        // the name, and its value is read only on return.
                        variable = h_2.m(data, type, storedValueName)
                    } else {
                        errorCollector.logError(
                            EvaluationException(
                                "Stored value '" + storedValueName + "' declaration failed because of unknown type '" +
                                    typeName + "'"
                            )
                        )
                        variable = null
                    }
                } catch (e: JSONException) {
                    errorCollector.logError(
                        EvaluationException(
                            com.google.android.gms.ads.nonagon.signalgeneration.a_2.l(
                                "Stored value '", storedValueName, "' declaration failed: "
                            ).append(e.message).toString(),
                            e
                        )
                    )
                    variable = null
                }
            }
        }
        return variable?.readValue()
    }

    // Cancels the owner transition first and only then runs the payload runnable.
    override fun onCancel() {
        (owner as CancelableTransition).cancel()
        (payload as u0_2).run()
    }

    // Kind 12 passes a captured Task, and any other kind a captured Transaction, to a static
    // TransactionRunner handler along with the completed task.
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            12 -> TransactionRunner.c(owner as TransactionRunner, payload as Task<*>?, task)
            else -> TransactionRunner.a(owner as TransactionRunner, payload as Transaction?, task)
        }
    }

    // Both source and file are set before the callback runs, so the callback sees them together; a
    // null callback is skipped.
    override fun onFileReady(file: File) {
        val owner = owner as Slave
        owner.source = payload as SlaveSource?
        owner.file = file
        owner.callback?.run()
    }

    // Forwards the captured owner and payload to ye.a once the activation barrier wait ends.
    override fun onWaitFinished() {
        ye.a(owner as ye?, payload as x9_2?)
    }

    // Posts true only when the response code is 0 and purchaseState is not 4. A purchase JSON
    // without purchaseState defaults to 1 and so passes.
    override fun onPurchaseChecked(billingResult: e_2) {
        if (billingResult.a == 0 && (owner as Purchase).c.optInt("purchaseState", 1) != 4) {
            (payload as BillingViewModel).billingEvent.postValue(true)
        }
    }

    // Only changes made by the user act. Kinds 0 and 1 set rating_dialog_show; then a rating of 4
    // or more opens the app's listing page built from the package name, and a lower rating
    // navigates to the problem-report dialog. Other kinds handle the rating sheet, where an exact
    // 0 shows a prompt instead.
    override fun onRatingChanged(rating: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                if (fromUser) {
                    val owner = owner as ConnectFragment
                    val activity = owner.activity
                    if (activity != null) {
                        PrefsUtil.putBoolean(AppPrefs.prefs, "rating_dialog_show", true)
                        // Example: 4.0 and 4.5 open the listing, while 3.5 takes the report path.
                        if (rating >= 4.0f) {
                            UiUtils.openUrl(
                                activity,
                                "https://play.google.com/store/apps/details?id=" + ((payload as RateBinding).root as ConstraintLayout).context.packageName
                            )
                        } else {
                            // Only this low-rating path on the connect screen also sets
                            // day_1_rating_dialog_show.
                            PrefsUtil.putBoolean(AppPrefs.prefs, "day_1_rating_dialog_show", true)
                            i.y(owner, R.id.reportProblemDialogFragment, null)
                        }
                    }
                }
            }
            1 -> {
                if (fromUser) {
                    val owner = owner as ConnectionReportFragment
                    val activity = owner.activity
                    if (activity != null) {
                        PrefsUtil.putBoolean(AppPrefs.prefs, "rating_dialog_show", true)
                        // Both outcomes empty the report's action container, so the rating card is
                        // removed whichever way the user rated.
                        if (rating >= 4.0f) {
                            UiUtils.openUrl(
                                activity,
                                "https://play.google.com/store/apps/details?id=" + ((payload as RateBinding).root as ConstraintLayout).context.packageName
                            )
                            (owner.binding!! as ReportBinding).actionContainer.removeAllViews()
                        } else {
                            (owner.binding!! as ReportBinding).actionContainer.removeAllViews()
                            i.y(owner, R.id.reportProblemDialogFragment, null)
                        }
                    }
                }
            }
            else -> {
                if (fromUser) {
                    val owner = owner as RateDialogFragment
                    // This branch writes no preferences. A rating of 4 or more opens the listing
                    // when an activity exists and then runs RateDialogAction kind 1.
                    if (rating >= 4.0f) {
                        val activity = owner.activity
                        if (activity != null) {
                            UiUtils.openUrl(
                                activity,
                                "https://play.google.com/store/apps/details?id=" + (payload as RateSheetBinding).root.context.packageName
                            )
                        }
                        UiUtils.runWithActivity(owner, RateDialogAction(owner, 1))
                    } else if (rating == 0.0f) {
                        val activity2 = owner.activity
                        if (activity2 != null) {
                            val message = owner.getString(R.string.rating_choose_stars)
                            UiUtils.showMessage(activity2, message)
                        }
                    } else {
                        UiUtils.runWithActivity(owner, RateDialogAction(owner, 2))
                    }
                }
            }
        }
    }
}
