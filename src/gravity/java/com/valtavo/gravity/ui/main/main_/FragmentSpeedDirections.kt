/*
 * Declares no navigation actions: an empty companion and no instances.
 */
package com.valtavo.gravity.ui.main.main_

class FragmentSpeedDirections private constructor() {
    companion object Companion
}
