// Stand-in for the Facebook SDK's GamingAction (merged name w_2): the dialog actions served from the gaming domain.
package com.facebook.internal

enum class w_2(@JvmField val b: String) {
    ContextChoose("context_choose"),
    ContextCreate("context_create"),
    ContextSwitch("context_switch")
}
