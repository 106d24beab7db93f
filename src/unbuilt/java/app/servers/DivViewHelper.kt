package app.servers

import typeface.ServiceBundle

import divkit.binding.DivViewBinder

import div.render.ActionLambda
import divview.ViewBindingContext
import divview.ViewDetachAction
import divview.ObserverEntry
import divview.EnabledObserver
import divview.DivRootView

import divtext.DivTextWhenMappings
import divtext.LabelLayoutListener

import divmodel.DivItem
import divmodel.FontWeight
import divmodel.HorizontalAlignment
import divmodel.VerticalAlignment
import divmodel.TextDiv
import divmodel.TriggerAction

import divwidget.DivTextView

import divlabel.LabelForSpec

import diverrors.ErrorCollectorRegistry

import divsubscriptions.SubscriptionHolder

import divhelpers.Subscriptions
import divhelpers.VariableSetter

import divvariables.VariableBinding

import android.graphics.drawable.Drawable
import android.view.View

import components.ComponentLists

import contextual.ContextualFactory

import polymorphic.PolymorphicEntry

import sources.PrimarySource
import sources.SecondarySource

import dbqueries.QueryStatement

import support.StringHelper
import support.TrustSetup

import java.util.HashMap
import java.util.WeakHashMap

import common.Marker
import common.TypedPair

import divutils.StringUtils

import divexpr.DivStateModel

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.VPNDatabase_Impl

/**
 * Five untyped slots whose contents depend on the constructor. Each method casts a slot to one
 * type, so it works only on a helper built by the matching constructor; otherwise the cast throws
 * ClassCastException.
 */
class DivViewHelper {
    public val baseBinder:Any
    public val typefaceResolver:Any
    public val variableBinder:Any
    public val accessibilityProvider:Any
    public val errorCollectors:Any


    /**
     * Sets up the slots used by observeActions and removeActionObserver: views to their actions,
     * actions to observer entries, and views already given a detach action. Weak keys let views be
     * collected.
     */
    constructor(onEnable:ActionLambda,onDisable:ActionLambda){
        this.baseBinder = onEnable
        this.typefaceResolver = onDisable
        variableBinder = WeakHashMap<View, MutableSet<TriggerAction>>()
        accessibilityProvider = HashMap<TriggerAction, ObserverEntry>()
        errorCollectors = WeakHashMap<View, Marker>()

    }

   constructor(a:PrimarySource,b:SecondarySource,c:SecondarySource,d:SecondarySource,e:SecondarySource){
       this.baseBinder = a
       this.typefaceResolver = b
       this.variableBinder = c
       this.accessibilityProvider = d
       this.errorCollectors = e
    }
constructor(
    class2ContextualFactory:Map<*,*>,
    polyBase2Serializers:Map<*,*>,
    polyBase2DefaultSerializerProvider:Map<*,*>,
    polyBase2NamedSerializers:Map<*,*>,
    polyBase2DefaultDeserializerProvider:Map<*,*>
){
    this.baseBinder = class2ContextualFactory
    this.typefaceResolver= polyBase2Serializers
    this.variableBinder = polyBase2DefaultSerializerProvider
    this.accessibilityProvider = polyBase2NamedSerializers
    this.errorCollectors = polyBase2DefaultDeserializerProvider

}

/**
 * The adapters get this helper before construction ends. They read variableBinder only in bind,
 * and it is set just above.
 */
constructor(database2: VPNDatabase_Impl) {
       this.baseBinder = database2
    this.variableBinder = com.facebook.a_2(13)
    this.typefaceResolver = ServerEntityInsertAdapter(this@DivViewHelper, database2)
    this.accessibilityProvider = ServerEntityUpdateAdapter(this@DivViewHelper, database2)
    this.errorCollectors = QueryStatement(database2,11)

    }

    constructor(
        baseBinder: DivViewBinder,
        typefaceResolver: ServiceBundle,
        variableBinder: VariableBinding,
        accessibilityStateProvider: TrustSetup,
        errorCollectors: ErrorCollectorRegistry
    ) {
        this.baseBinder = baseBinder
        this.typefaceResolver = typefaceResolver
        this.variableBinder = variableBinder
        this.accessibilityProvider = accessibilityStateProvider
        this.errorCollectors = errorCollectors
    }

    /**
     * Copies each list, so registrations below never change the lists held by impression.
     */
    constructor(impression: ComponentLists) {
        this.baseBinder = impression.firstEntries.toMutableList()
        this.typefaceResolver = impression.polymorphicEntries.toMutableList()
        this.variableBinder = impression.middleEntries.toMutableList()
        this.accessibilityProvider = impression.contextualEntries.toMutableList()
        this.errorCollectors = impression.lastEntries.toMutableList()
    }
    companion object{

        @JvmStatic
        fun bindLabelFor(
            error: DivViewHelper,
            warning: LabelForSpec,
            info: String,
            verbose: DivTextView,
            v: DivRootView,
            d: DivStateModel
        ) {
            // Writes "true" or "false" to the variable before the label is resolved.
            val isEmpty = warning.condition.matches(info)
            val theFirstRepeatCallbackEvent = isEmpty.toString()
            VariableSetter.setVariable(v,warning.variable,theFirstRepeatCallbackEvent,d)
            var id = warning.labelId
            // Built eagerly and reported when the label id is unknown or its view is missing.
            val attach = IllegalArgumentException(StringHelper.appendAndFinish(StringBuilder("Can't find label with id '"), id, '\''))
            var tag = v.dataTag
            var centos = v.divData
            var d2 = (error.errorCollectors as ErrorCollectorRegistry).collectorFor(centos, tag)
            var component = v.viewComponent.viewIdRegistry()
            // Resolves now only after a finished layout; otherwise the work is deferred to a
            // layout change listener.
            if (verbose.isLaidOut && !verbose.isLayoutRequested) {
                val labelViewId = component.getViewId(id)
                if (labelViewId == -1) {
                    d2.report(attach)
                    return
                }
                val findViewById = verbose.rootView.findViewById<View>(labelViewId)
                if (findViewById != null) {
                    // The label points at this view only while the condition does not match; a
                    // match clears it with -1.
                    findViewById.setLabelFor(if (!isEmpty) verbose.id else -1)
                    return
                }
                d2.report(attach)
                return
            }
            val listener = LabelLayoutListener(component, warning, verbose, isEmpty, d2, attach)
            verbose.addOnLayoutChangeListener(listener)
        }

        @JvmStatic
        fun applyTextAlignment(error: DivTextView, warning: HorizontalAlignment?, info: VerticalAlignment?) {
            val gravity = StringUtils.toGravity(warning, info)
            error.setGravity(gravity)
            // A null horizontal alignment gives -1 and so the view-start default.
            val d = if (warning == null) -1 else DivTextWhenMappings.horizontalAlignment[warning.ordinal]
            // View.TEXT_ALIGNMENT_* values: 4 center, 5 view start, 6 view end
            val alignment = when (d) {
                2 -> 4
                3, 5 -> 6
                else -> 5
            }
            error.setTextAlignment(alignment)
        }

     }

    /**
     * Requires the ComponentLists constructor.
     */
    fun registerContextualFactory(factory:ContextualFactory,type:Class<*>){
        (accessibilityProvider as MutableList<TypedPair<ContextualFactory,Class<*>>>).add(TypedPair(factory,type))
    }

    fun registerPolymorphicSerializer(serializer:PolymorphicEntry,type:Class<*>){
        (typefaceResolver as MutableList<TypedPair<PolymorphicEntry,Class<*>>>).add(TypedPair(serializer,type))
    }

    fun bindDivView(view:DivTextView,context:ViewBindingContext,newDiv:TextDiv,oldDiv:TextDiv?){
        val resolver=context.expressionResolver
        val colorExpression=newDiv.focusStyle?.backgroundColor
        // A missing focus style or a color of 0 leaves drawable null, and so does a null native
        // background.
        val tintColor=if(colorExpression!=null) (colorExpression.evaluate(resolver) as Number).toInt() else 0
        var drawable:Drawable?=null

        if(tintColor!=0){
            val background=view.nativeBackground
            if(background!=null){
              // Tints the view's own background in place.
              background.setTint(tintColor)
            }
            drawable=background
        }
        val subscriber=Subscriptions.forView(view)
        val binder=baseBinder as DivViewBinder


        binder.bindBackgroundDrawable(view,context,newDiv,oldDiv,subscriber,drawable)
        DivViewBinder.bindBackgroundFocus(view,newDiv,oldDiv,resolver,subscriber)
    }

fun applyTypeface(view:DivTextView,div:TextDiv,resolver:DivStateModel){
    // Family and weight value are optional and are passed as null when absent.
    val fontFamily=div.fontFamily?.evaluate(resolver) as String?
    val fontWeight=div.fontWeight.evaluate(resolver) as FontWeight
    val fontWeightValue=div.fontWeightValue?.evaluate(resolver) as Long?
val typeface=    (typefaceResolver as ServiceBundle).resolveTypeface(fontFamily,fontWeight,fontWeightValue)

    view.setTypeface(typeface)

}

    fun removeActionObserver(action: TriggerAction){
        val entries=(accessibilityProvider as HashMap<TriggerAction,ObserverEntry>)
        // If the entry's view reference returns null, only the subscription is closed.
        val entry=entries.remove(action)
        if(entry!=null){
            entry.subscription.close()
            val observedView=entry.viewReference.get()
            if(observedView!=null){
                (variableBinder as WeakHashMap<View,MutableSet<TriggerAction>>)[observedView]?.remove(action)
            }
        }
    }

    // Keeps observers of actions still bound to the view, closes the dropped ones and observes the new ones.
    fun observeActions(div2View: DivRootView,div: DivItem,view:View,actions: List<TriggerAction>,resolver:DivStateModel){
        // Adds the detach subscription once per view. Views that are not SubscriptionHolder are
        // never marked, so this check repeats for them.
        val attachedViews=errorCollectors as WeakHashMap<View,Marker>
        if(!attachedViews.containsKey(view)){
            if(view is SubscriptionHolder){
                val detachAction=ViewDetachAction(0,this,view)
                view.addSubscription(detachAction)
                attachedViews[view]=Marker.INSTANCE
            }
        }
        val actionsByView=variableBinder as WeakHashMap<View,MutableSet<TriggerAction>>
        val current:Set<TriggerAction> =actionsByView[view]?: emptySet()
        // Example: current {A, B} and actions [B, C] give kept {B}; A is closed, C starts being
        // observed, and {B, C} is stored.
        val kept=actions.intersect(current)

        val updated=kept.toMutableSet()
        val entries=accessibilityProvider as HashMap<TriggerAction,ObserverEntry>

        // Closes observers of actions no longer listed for this view.
        for (action:TriggerAction in current ){
            if(!kept.contains(action)){
                val removed=entries.remove(action)
                if(removed!=null){
                    removed.subscription.close()
                }
            }

        }

        for(action:TriggerAction in actions){
            if(!kept.contains(action)){
                updated.add(action)
                // Drops any earlier observer of the action, including one bound to another view,
                // before observing it here.
                removeActionObserver(action)
                val subscription=action.isEnabled().observe(resolver, EnabledObserver(this, div2View, resolver, view, div,action))
                entries[action]=ObserverEntry(subscription, view)
            }
        }

        // Replaces the view's set, so dropped actions leave it.
        actionsByView[view]=updated
    }
}
