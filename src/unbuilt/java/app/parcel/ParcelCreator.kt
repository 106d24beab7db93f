/*
 * Rebuilds objects from a Parcel for a set of WorkManager, Facebook login, JWT and Material
 * sparse-array types, with the type chosen by the kind fixed at construction. Most kinds hand the
 * parcel to the type's own Parcel constructor. The rest read fields here in a fixed order that
 * must match what the writer put in, because a Parcel carries no field names. newArray maps each
 * kind to the same type, so one kind serves both calls for a given type.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.work.multiprocess.parcelable.ParcelableData
import androidx.work.multiprocess.parcelable.ParcelableRemoteWorkRequest
import androidx.work.multiprocess.parcelable.ParcelableResult
import androidx.work.multiprocess.parcelable.ParcelableRuntimeExtras
import androidx.work.multiprocess.parcelable.ParcelableUpdateRequest
import androidx.work.multiprocess.parcelable.ParcelableWorkContinuationImpl
import androidx.work.multiprocess.parcelable.ParcelableWorkInfo
import androidx.work.multiprocess.parcelable.ParcelableWorkInfos
import androidx.work.multiprocess.parcelable.ParcelableWorkQuery
import androidx.work.multiprocess.parcelable.ParcelableWorkRequest
import androidx.work.multiprocess.parcelable.ParcelableWorkRequests
import androidx.work.multiprocess.parcelable.ParcelableWorkerParameters
import com.auth0.android.jwt.JWT
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.internal.Utility
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import receiver.ReceiverInterface
import receiver.ReceiverProxy
import receiver.ReceiverStub
import work.WorkItem

// One creator serves many parcelable types; kind selects which one.
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> ParcelableData(parcel)
            1 -> ParcelableRemoteWorkRequest(parcel)
            2 -> ParcelableResult(parcel)
            3 -> ParcelableRuntimeExtras(parcel)
            4 -> ParcelableUpdateRequest(parcel)
            // Read order: a presence flag with an optional name, a policy index, a request count
            // followed by that many requests, then a presence flag with an optional parent list.
            5 -> {
                val parcelableWorkContinuationImpl = ParcelableWorkContinuationImpl()
                // A flag of 1 means a name follows; any other value leaves the name null and reads
                // nothing more.
                val readString = if (parcel.readInt() == 1) parcel.readString() else null
                val policyIndex = parcel.readInt()
                // The policy is stored as its index into ParcelableWorkContinuationImpl.c; an
                // index outside that array throws.
                val policy = ParcelableWorkContinuationImpl.c[policyIndex]
                val requestCount = parcel.readInt()
                val requests = ArrayList<WorkItem>(requestCount)
                val classLoader = ParcelableWorkContinuationImpl::class.java.classLoader
                for (index in 0 until requestCount) {
                    // Each request arrives wrapped in a ParcelableWorkRequest and only its b field
                    // is kept; a null entry fails on !!.
                    requests.add(parcel.readParcelable<ParcelableWorkRequest>(classLoader)!!.b as WorkItem)
                }
                var parents: ArrayList<ContinuationInfo>? = null
                // Each parent is itself a ParcelableWorkContinuationImpl read from the parcel, and
                // only its b info is kept; a flag other than 1 leaves parents null rather than
                // empty.
                if (parcel.readInt() == 1) {
                    val parentCount = parcel.readInt()
                    parents = ArrayList(parentCount)
                    for (index in 0 until parentCount) {
                        parents.add(parcel.readParcelable<ParcelableWorkContinuationImpl>(classLoader)!!.b)
                    }
                }
                // The rebuilt info is stored in b of a new wrapper, and that wrapper is what the
                // caller receives.
                parcelableWorkContinuationImpl.b = ContinuationInfo(readString, policy, requests, parents)
                parcelableWorkContinuationImpl
            }
            6 -> ParcelableWorkInfo(parcel)
            7 -> ParcelableWorkInfos(parcel)
            8 -> ParcelableWorkQuery(parcel)
            9 -> ParcelableWorkRequest(parcel)
            10 -> ParcelableWorkRequests(parcel)
            11 -> ParcelableWorkerParameters(parcel)
            12 -> {
                val resultReceiver = ResultReceiver()
                // A null binder leaves the receiver's interface null.
                val binder = parcel.readStrongBinder()
                val transactionCode = ReceiverStub.transactionCode
                var receiverInterface: ReceiverInterface? = null
                if (binder != null) {
                    val localInterface = binder.queryLocalInterface(ReceiverInterface.DESCRIPTOR)
                    // In the same process the binder's local object is used directly; otherwise
                    // the binder is wrapped in a ReceiverProxy that holds it as remote.
                    if (localInterface != null && localInterface is ReceiverInterface) {
                        receiverInterface = localInterface
                    } else {
                        val proxy = ReceiverProxy()
                        receiverInterface = proxy
                        proxy.remote = binder
                    }
                }
                resultReceiver.b = receiverInterface
                resultReceiver
            }
            13 -> {
                val token = parcel.readString()
                // A null string in the parcel makes !! throw before the JWT is built.
                JWT(token!!)
            }
            14 -> AccessToken(parcel)
            15 -> AuthenticationToken(parcel)
            16 -> AuthenticationTokenClaims(parcel)
            17 -> AuthenticationTokenHeader(parcel)
            18 -> {
                // Three ints then four strings, in this order; the remaining constructor arguments
                // are fixed to null, null and false rather than read.
                val requestStatusCode = parcel.readInt()
                val errorCode = parcel.readInt()
                val subErrorCode = parcel.readInt()
                val errorType = parcel.readString()
                val errorMessage = parcel.readString()
                val errorUserTitle = parcel.readString()
                val errorUserMessage = parcel.readString()
                FacebookRequestError(requestStatusCode, errorCode, subErrorCode, errorType, errorMessage, errorUserTitle, errorUserMessage, null, null, false)
            }
            19 -> GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
            20 -> Profile(parcel)
            21 -> CustomTabLoginMethodHandler(parcel)
            22 -> DeviceAuthMethodHandler(parcel)
            23 -> GetTokenLoginMethodHandler(parcel)
            24 -> InstagramAppLoginMethodHandler(parcel)
            25 -> KatanaProxyLoginMethodHandler(parcel)
            26 -> {
                val client = LoginClient()
                // The index stays -1 until the saved value is read after the handler array.
                client.currentHandler = -1
                // A null array is treated as empty, which gives a client with no handlers.
                val parcelables = parcel.readParcelableArray(LoginMethodHandler::class.java.classLoader)
                    ?: arrayOfNulls<Parcelable>(0)
                val handlers = ArrayList<LoginMethodHandler>()
                for (parcelable in parcelables) {
                    // Entries that are not a LoginMethodHandler are dropped, so an array of three
                    // with one foreign entry yields two handlers; each kept handler gets its
                    // loginClient pointed back at this client.
                    val handler = if (parcelable is LoginMethodHandler) parcelable else null
                    if (handler != null) {
                        handler.loginClient = client
                    }
                    if (handler != null) {
                        handlers.add(handler)
                    }
                }
                client.handlersToTry = handlers.toTypedArray()
                client.currentHandler = parcel.readInt()
                client.pendingRequest = parcel.readParcelable<LoginClient.Request>(LoginClient.Request::class.java.classLoader)
                // The two string maps follow the pending request in this order and are copied into
                // mutable maps; a null map stays null.
                val loggingExtras = Utility.readStringMapFromParcel(parcel)
                client.loggingExtras = loggingExtras?.toMutableMap()
                val extraData = Utility.readStringMapFromParcel(parcel)
                client.extraData = extraData?.toMutableMap()
                client
            }
            27 -> WebViewLoginMethodHandler(parcel)
            28 -> {
                // The size comes first, then all keys, then all values; readIntArray and
                // readBooleanArray throw if the stored length differs from size.
                val size = parcel.readInt()
                val parcelableSparseBooleanArray: SparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                // With size 2, keys 5 and 9 and values true and false, this puts 5 to true and 9
                // to false.
                for (index in 0 until size) {
                    parcelableSparseBooleanArray.put(keys[index], values[index])
                }
                parcelableSparseBooleanArray
            }
            else -> {
                val size = parcel.readInt()
                val parcelableSparseIntArray: SparseIntArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (index in 0 until size) {
                    parcelableSparseIntArray.put(keys[index], values[index])
                }
                parcelableSparseIntArray
            }
        }
    }

    /**
     * Each kind returns an array of the type createFromParcel builds for it, with every slot null;
     * the cast widens it to Array<Any?> to fit the creator interface.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ParcelableData>(size)
            1 -> arrayOfNulls<ParcelableRemoteWorkRequest>(size)
            2 -> arrayOfNulls<ParcelableResult>(size)
            3 -> arrayOfNulls<ParcelableRuntimeExtras>(size)
            4 -> arrayOfNulls<ParcelableUpdateRequest>(size)
            5 -> arrayOfNulls<ParcelableWorkContinuationImpl>(size)
            6 -> arrayOfNulls<ParcelableWorkInfo>(size)
            7 -> arrayOfNulls<ParcelableWorkInfos>(size)
            8 -> arrayOfNulls<ParcelableWorkQuery>(size)
            9 -> arrayOfNulls<ParcelableWorkRequest>(size)
            10 -> arrayOfNulls<ParcelableWorkRequests>(size)
            11 -> arrayOfNulls<ParcelableWorkerParameters>(size)
            12 -> arrayOfNulls<ResultReceiver>(size)
            13 -> arrayOfNulls<JWT>(size)
            14 -> arrayOfNulls<AccessToken>(size)
            15 -> arrayOfNulls<AuthenticationToken>(size)
            16 -> arrayOfNulls<AuthenticationTokenClaims>(size)
            17 -> arrayOfNulls<AuthenticationTokenHeader>(size)
            18 -> arrayOfNulls<FacebookRequestError>(size)
            19 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size)
            20 -> arrayOfNulls<Profile>(size)
            21 -> arrayOfNulls<CustomTabLoginMethodHandler>(size)
            22 -> arrayOfNulls<DeviceAuthMethodHandler>(size)
            23 -> arrayOfNulls<GetTokenLoginMethodHandler>(size)
            24 -> arrayOfNulls<InstagramAppLoginMethodHandler>(size)
            25 -> arrayOfNulls<KatanaProxyLoginMethodHandler>(size)
            26 -> arrayOfNulls<LoginClient>(size)
            27 -> arrayOfNulls<WebViewLoginMethodHandler>(size)
            28 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
            else -> arrayOfNulls<ParcelableSparseIntArray>(size)
        } as Array<Any?>
    }
}
