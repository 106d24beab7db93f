// Stand-in for DivKit's Div2View (R8 name G6.M0_2): only the members the merged legal-link span calls.
package G6

import android.content.Context
import android.widget.FrameLayout
import com.yandex.div.core.Div2Context

/** A view that shows a Div layout: [j] is its Div context, [a] the expression resolver its actions are read with. */
class M0_2(val j: Div2Context, val a: Any?) : FrameLayout(j)
