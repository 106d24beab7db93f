/*
 * Empty holder: the private constructor blocks instances, and the companion declares no navigation
 * actions.
 */
package com.valtavo.gravity.ui.main.main_

class FragmentConnectedDirections private constructor() {
  companion object
}
