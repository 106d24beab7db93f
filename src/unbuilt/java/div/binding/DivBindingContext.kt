/*
 * Bundles a Div2View with its DivBinder and an integer kind value.
 */
package div.binding

import div.render.Div2View
import div.render.DivBinder

class DivBindingContext(val divView: Div2View, val divBinder: DivBinder, val kind: Int)
