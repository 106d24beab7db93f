/*
 * Packs many single-argument callbacks into one class: invoke branches on kind, casts target and
 * the argument to the types that branch expects, and runs it, so a kind paired with the wrong
 * target fails with ClassCastException. Branches cover view setters (clipping, orientation, column
 * count, text, scale, enabled state), rebuilding an error overlay, re-subscribing to error
 * collectors, completion handlers, and kotlinx.serialization descriptor builders. Setter-style
 * branches return Unit, predicate branches return Boolean, and the index branches return a string
 * or a nullable value. Kind 29 and every other unmatched kind fall to the final branch.
 */
package div.render

import div.model.ContainerOrientation
import div.model.ImageScale
import div.widget.ClippingView
import div.widget.ColumnLayout
import div.widget.DivPagerView
import div.widget.DivPathView
import div.widget.InputView
import div.widget.InterceptAllListener
import div.widget.OrientedLayout
import div.widget.WrapLayout
import div.path.DivPath
import div.data.DataTag
import div.drawable.LoadedBitmapDrawable
import div.view.EllipsizedTextView
import div.view.FrameContainer
import div.view.OverlayFrame
import div.image.ScalableImage
import div.errors.ErrorCollectors
import div.errors.ErrorDetailsView
import div.errors.ErrorModel
import div.errors.ErrorModelBinder
import div.errors.ErrorMonitor
import div.errors.ErrorViewCallback
import div.errors.ErrorViewController
import div.click.ControllerClickListener
import div.util.Dimensions
import div.text.TextJoiner
import div.context.ViewContext
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class ViewLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * The context is not kept; this builds the clipping callback (kind 5) bound to the given
     * group.
     */
    constructor(context: ViewContext, group: ViewGroup) : this(group, 5)

    /**
     * Keeps only the frame and kind; the context argument is discarded.
     */
    constructor(frame: FrameContainer, context: ViewContext, kind: Int) : this(frame, kind)

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Predicate: true only when the response's tagId equals the id of the DataTag held in
            // target.
            0 -> {
                val response = p1 as ReadResponse
                response.tagId == (target as DataTag).id
            }
            // Removes every pending handler callback and message posted with this token, so
            // nothing queued under it runs later.
            1 -> {
                val token = p1 as Map<*, *>
                val viewBinder = target as DivViewBinder
                viewBinder.handler.removeCallbacksAndMessages(token)
                Unit
            }
            2 -> {
                val index = (p1 as Number).toInt()
                val state = target as F8.g_2
                val matcher = state.b
                val start = matcher.a.start(index)
                val end = matcher.a.end(index)
                val range = a.a_2.e0(start, end)
                // Groups that did not take part in the match yield null
                if (range.b >= 0) {
                    val group = state.b.a.group(index)
                    F8.d_2(group, range)
                } else {
                    null
                }
            }
            // Collects views that carry a path into the shared map, keyed by that path. A later
            // view with the same path overwrites the earlier one, and a null path is skipped.
            // Returns true for any view that is not a DivPathView and false for every DivPathView.
            3 -> {
                val view = p1 as View
                val skipDivContainers = view !is DivPathView
                if (!skipDivContainers) {
                    val path = (view as DivPathView).path
                    if (path != null) {
                        (target as LinkedHashMap<DivPath, View>)[path] = view
                    }
                }
                skipDivContainers
            }
            // Runs when a bitmap arrives: stores it, clears the pending source, marks the drawable
            // for redraw, then invalidateSelf so the new bitmap is drawn.
            4 -> {
                val bitmap = p1 as Bitmap
                val drawable = target as LoadedBitmapDrawable
                drawable.bitmap = bitmap
                drawable.pendingSource = null
                drawable.needsRedraw = true
                drawable.invalidateSelf()
                Unit
            }
            // Disabling clipping also sets the parent's clipChildren to false, so the content can
            // draw outside this group's bounds. This branch only ever switches the parent's
            // clipping off, never on.
            5 -> {
                val clip = p1 as Boolean
                val viewGroup = target as ViewGroup
                (viewGroup as ClippingView).setNeedClipping(clip)
                val parent = viewGroup.parent
                if (!clip && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                Unit
            }
            // Maps HORIZONTAL to 0 and every other orientation to 1 before passing it to the
            // layout.
            6 -> {
                val direction = p1 as ContainerOrientation
                val orientation = if (direction == ContainerOrientation.HORIZONTAL) 0 else 1
                (target as OrientedLayout).setOrientation(orientation)
                Unit
            }
            // Uses the same mapping as kind 6 (HORIZONTAL to 0, anything else to 1), applied to
            // the wrap direction.
            7 -> {
                val direction = p1 as ContainerOrientation
                val orientation = if (direction == ContainerOrientation.HORIZONTAL) 0 else 1
                (target as WrapLayout).setWrapDirection(orientation)
                Unit
            }
            // Example: 3,000,000,000 shr 31 is 1, so the count becomes Int.MAX_VALUE. Likewise
            // -3,000,000,000 gives -2 and becomes Int.MIN_VALUE. Any value from Int.MIN_VALUE to
            // Int.MAX_VALUE gives 0 or -1 and passes through unchanged.
            8 -> {
                val longValue = (p1 as Number).toLong()
                // Clamps the value into the Int range
                val count = (longValue shr 31).let { half ->
                    if (half == 0L || half == -1L) {
                        longValue.toInt()
                    } else {
                        if (longValue > 0) Int.MAX_VALUE else Int.MIN_VALUE
                    }
                }
                (target as ColumnLayout).setColumnCount(count)
                Unit
            }
            // When the input is disabled while it has focus, the helper call runs first, while the
            // view is still enabled and focused; only then does isEnabled flip.
            9 -> {
                val isEnabled = p1 as Boolean
                val appCompatButton = target as InputView
                if (!isEnabled && appCompatButton.isFocused) {
                    androidx.appcompat.app.a_2.e(appCompatButton)
                }
                appCompatButton.isEnabled = isEnabled
                Unit
            }
            10 -> {
                val text = p1 as CharSequence
                (target as EllipsizedTextView).setEllipsis(text)
                Unit
            }
            11 -> {
                val text = p1 as CharSequence
                (target as TextView).setText(text, TextView.BufferType.NORMAL)
                Unit
            }
            12 -> {
                val scale = p1 as ImageScale
                (target as ScalableImage).setScale(scale)
                Unit
            }
            // True installs InterceptAllListener on the pager; false clears the listener by
            // passing null.
            13 -> {
                val disable = p1 as Boolean
                val pager = target as DivPagerView
                pager.setOnInterceptTouchEventListener(
                    if (disable) InterceptAllListener else null
                )
                Unit
            }
            // Resumes the stored continuation with Unit whatever the completion throwable is.
            14 -> {
                val th = p1 as Throwable?
                val result = Unit
                val continuation = target as Continuation<Unit>
                continuation.resumeWith(Result.success(result))
                result
            }
            // Rebuilds the error overlay for a new ErrorModel, comparing it with the model stored
            // by the previous call.
            15 -> {
                val data = p1 as ErrorModel?
                val divViewBinder = target as ErrorViewController
                val boundData = divViewBinder.currentModel
                val errorView = divViewBinder.root
                // Both overlay views are dropped whenever either model is null or the showDetails
                // flag flips, so only one mode's view stays attached.
                if (boundData == null || data == null || boundData.showDetails != data.showDetails) {
                    val videoView = divViewBinder.counterView
                    if (videoView != null) {
                        errorView.removeView(videoView)
                    }
                    divViewBinder.counterView = null
                    val playerView = divViewBinder.detailsView
                    if (playerView != null) {
                        errorView.removeView(playerView)
                    }
                    divViewBinder.detailsView = null
                }
                if (data != null) {
                    val hasAlbumArt = data.showDetails
                    val itemsCount = data.warningCount
                    val nextItems = data.errorCount
                    // Details mode: the details view is created once, filling the root, with two
                    // ErrorViewCallback instances (modes 0 and 1), and reused while showDetails
                    // stays true.
                    if (hasAlbumArt) {
                        if (divViewBinder.detailsView == null) {
                            val context = errorView.context
                            divViewBinder.detailsView = ErrorDetailsView(
                                context,
                                ErrorViewCallback(divViewBinder, 0),
                                ErrorViewCallback(divViewBinder, 1)
                            ).also { view ->
                                errorView.addView(
                                    view,
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                )
                            }
                        }
                        val detailsView = divViewBinder.detailsView
                        if (detailsView != null) {
                            var newNotPlayedText = data.warningDetails
                            val errorDetails = data.errorDetails
                            // With both errorCount and warningCount above zero, errorDetails,
                            // "\n\n" and warningDetails go to TextJoiner.join. With no warnings,
                            // only errorDetails is shown. With warnings but no errors,
                            // warningDetails stays.
                            if (nextItems > 0 && itemsCount > 0) {
                                newNotPlayedText = TextJoiner.join(errorDetails, "\n\n", newNotPlayedText)
                            } else if (itemsCount <= 0) {
                                newNotPlayedText = errorDetails
                            }
                            detailsView.messageView.text = newNotPlayedText
                        }
                    } else {
                        // Counter mode: the badge exists only while counterText() is non-empty and
                        // is removed as soon as the text becomes empty.
                        val newPodcastText = data.counterText()
                        if (newPodcastText.isNotEmpty()) {
                            if (divViewBinder.counterView == null) {
                                val context = errorView.context
                                val counterText = AppCompatTextView(context, null)
                                // Builds a 24dp square badge with 8dp margins on every side, black
                                // text (-16777216 is opaque black) centred by gravity 17, inside
                                // an OverlayFrame that is added filling the root (-1 is
                                // MATCH_PARENT).
                                counterText.setBackgroundResource(R.drawable.issue_player_counter_background_next)
                                counterText.textSize = 12.0f
                                counterText.setTextColor(-16777216)
                                counterText.gravity = 17
                                counterText.elevation = counterText.resources.getDimension(2131166154)
                                counterText.setOnClickListener(ControllerClickListener(divViewBinder, 5))
                                val displayMetrics = errorView.context.resources.displayMetrics
                                val size = Dimensions.dpToPx(24, displayMetrics)
                                val params = ViewGroup.MarginLayoutParams(size, size)
                                val margin = Dimensions.dpToPx(8, displayMetrics)
                                params.topMargin = margin
                                params.leftMargin = margin
                                params.rightMargin = margin
                                params.bottomMargin = margin
                                val frame = OverlayFrame(errorView.context)
                                frame.addView(counterText, params)
                                errorView.addView(frame, -1, -1)
                                divViewBinder.counterView = frame
                            }
                        } else {
                            val videoView = divViewBinder.counterView
                            if (videoView != null) {
                                errorView.removeView(videoView)
                            }
                            divViewBinder.counterView = null
                        }
                        val root = divViewBinder.counterView
                        // The badge is the frame's first child; the safe cast skips the update
                        // when no counter frame exists.
                        val podcast = root?.getChildAt(0)
                        val textView = podcast as? AppCompatTextView
                        if (textView != null) {
                            textView.text = data.counterText()
                            // Example: 2 warnings and 1 error gives the "both" background; 2
                            // warnings and 0 errors gives "previous"; 0 warnings gives "next"
                            // whatever the error count.
                            val drawableRes = when {
                                itemsCount > 0 && nextItems > 0 -> R.drawable.issue_player_counter_background_both
                                itemsCount > 0 -> R.drawable.issue_player_counter_background_previous
                                else -> R.drawable.issue_player_counter_background_next
                            }
                            textView.setBackgroundResource(drawableRes)
                        }
                    }
                }
                // Saved even when null, so the next call's comparison sees this model.
                divViewBinder.currentModel = data
                Unit
            }
            // Switches the error subscription to a new tag. The old handle is closed first, so the
            // previous collector stops feeding the observer. Then the collector for this divData
            // and tag is fetched or created, the observer is added, and refresh runs. The observer
            // then gets the current errors and warnings at once, and the new handle is stored for
            // the next switch.
            16 -> {
                val boundState = p1 as TagBinding
                val binder = (target as ErrorMonitor).binder as ErrorModelBinder
                val subscription = binder.subscription as ObserverHandle?
                subscription?.close()
                val nextState = boundState.tag
                val nextBoundState = (binder.collectors as ErrorCollectors).getOrCreate(boundState.divData, nextState)
                val onStateChanged = binder.observer as F8.s_2
                nextBoundState.observers.add(onStateChanged)
                nextBoundState.refresh()
                val stateId = nextBoundState.errors
                val states = nextBoundState.warnings
                onStateChanged.invoke(stateId, states)
                binder.subscription = ObserverHandle(1, nextBoundState, onStateChanged)
                Unit
            }
            // Calls b() on the stored object whenever the completion fires, ignoring the
            // throwable.
            17 -> {
                val th = p1 as Throwable?
                val future = target as Q8.i
                future.b()
                Unit
            }
            // Describes a polymorphic value as two elements: a String "type" and a contextual
            // "value" whose serial name embeds the text returned by serializableDescriptor.a.f().
            // The annotations are then taken from the target's b.
            18 -> {
                val descriptorBuilder = p1 as ClassSerialDescriptorBuilder
                descriptorBuilder.element("type", String.serializer().descriptor)
                val serializableDescriptor = target as S8.d_2
                descriptorBuilder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${serializableDescriptor.a.f()}>",
                        SerialKind.CONTEXTUAL
                    )
                )
                descriptorBuilder.annotations = serializableDescriptor.b
                Unit
            }
            19 -> {
                // Lets this RecyclerView share the given pool, so views recycled by one list can
                // be reused by another.
                val view = p1 as RecyclerView
                view.setRecycledViewPool(target as RecyclerView.RecycledViewPool)
                Unit
            }
            // Describes element index as "name: serialName". Example: if f[1] is "id" and
            // g[1].serialName is "kotlin.Int", the result is "id: kotlin.Int". String
            // concatenation turns a null name into "null".
            20 -> {
                val index = (p1 as Number).toInt()
                val serializer = target as U8.h_2
                "" + serializer.f[index] + ": " + serializer.g[index].serialName
            }
            // On failure the throwable is wrapped in V.k_2 and reported through storeHolder.g.h.
            // In every case the holder's absolute path is removed from the shared V.I_2.j while
            // holding the V.I_2.k lock, so other threads never see a half-updated map.
            21 -> {
                val th = p1 as Throwable?
                val storeHolder = target as V.I_2
                if (th != null) {
                    storeHolder.g.h(null, V.k_2(th))
                }
                synchronized(V.I_2.k) {
                    V.I_2.j.remove(storeHolder.c().absolutePath)
                }
                Unit
            }
            22 -> {
                val descriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val aliases = (target as W8.a0_2).a
                descriptorBuilder.annotations = aliases
                Unit
            }
            // Same "name: serialName" format as kind 20, but the descriptor comes from the method
            // g(index) rather than an array.
            23 -> {
                val index = (p1 as Number).toInt()
                val serializer = target as W8.f0_2
                "" + serializer.e[index] + ": " + serializer.g(index).serialName
            }
            // Builds a three-element descriptor named "first", "second" and "third" from the three
            // component serializers, in that order.
            24 -> {
                val descriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val serializer = target as W8.t0_2
                descriptorBuilder.element("first", serializer.a.descriptor)
                descriptorBuilder.element("second", serializer.b.descriptor)
                descriptorBuilder.element("third", serializer.c.descriptor)
                Unit
            }
            // Predicate over map entries: true when Q.I_2.g applied to the entry's view gives a
            // value contained in the target collection.
            25 -> {
                val entry = p1 as Map.Entry<*, *>
                val models = target as Collection<*>
                val view = entry.value as View
                models.contains(Q.I_2.g(view))
            }
            // Forwards a completion to forwarder.b. Null requires b to be done already; otherwise
            // require throws IllegalArgumentException. A CancellationException cancels b with
            // true. Any other throwable is passed to j, unwrapped to its cause when it has one.
            // Example: an exception wrapping an IOException forwards the IOException.
            26 -> {
                val th = p1 as Throwable?
                val forwarder = target as androidx.work.n_2
                if (th == null) {
                    require(forwarder.b.isDone)
                } else if (th is CancellationException) {
                    forwarder.b.cancel(true)
                } else {
                    forwarder.b.j(th.cause ?: th)
                }
                Unit
            }
            // Any completion, successful or not, calls cancel(false) on the stored object.
            27 -> {
                val th = p1 as Throwable?
                val future = target as Q3.c_2
                future.cancel(false)
                Unit
            }
            // An IOException only raises the flag k on the target; the exception itself is not
            // read.
            28 -> {
                val ex = p1 as IOException
                (target as c9.g_2).k = true
                Unit
            }
            else -> {
                val ex = p1 as IOException
                (target as e1.f_2).l = true
                Unit
            }
        }
    }
}
