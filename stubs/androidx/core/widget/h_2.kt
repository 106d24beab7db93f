// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the component
// holder whose c carries the cached component, and the storage backend built from the storage parts; m reads a
// stored value's declaration.
package androidx.core.widget

import android.graphics.Color
import android.net.Uri
import org.json.JSONObject
import variables.VariableType
import vars.Variable

class h_2(@JvmField val c: Any?, vararg val parts: Any?) {
    companion object {
        /** The variable [name] declared by [data]'s "value" as [type]; a missing or wrong value throws JSONException. */
        @JvmStatic
        fun m(data: JSONObject, type: VariableType, name: String): Variable? = Variable(
            name, type, when (type) {
                VariableType.STRING -> data.getString("value")
                VariableType.INTEGER -> data.getLong("value")
                VariableType.BOOLEAN -> data.getBoolean("value")
                VariableType.NUMBER -> data.getDouble("value")
                VariableType.COLOR -> Color.parseColor(data.getString("value"))
                VariableType.URL -> Uri.parse(data.getString("value"))
            }
        )
    }
}
