/*
 * Shows countries as expandable rows, each of which can open a nested list of that country's
 * servers. The country data sits in countries, and the servers property lets that list be set from
 * a list of any type. onCreateViewHolder inflates each row and checks its child views.
 * CountryViewHolder reads and changes expandedPosition to decide which single row is open.
 * onServerSelect is not used here; it is passed on to each nested server adapter that a holder
 * builds.
 */
package app.serverlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationActionHandler
import app.ui.binding.CountryItemBinding
import app.utils.ViewFinder as ViewLookup
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryServerModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class CountryAdapter(
    val onServerSelect: LocationActionHandler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; assigning it does not notify the adapter, so the caller has to call a
     * notify method after a change.
     */
    var countries: List<CountryServerModel> = ArrayList()

    /**
     * The server page's name for [countries] (ClickAction kind 5 sets it from the page's result);
     * rows that are not a CountryServerModel are left out.
     */
    var servers: List<Any?>
        get() = countries
        set(value) {
            // Keeps only CountryServerModel rows, in their order; for example, [countryA, null,
            // "x"] becomes [countryA].
            countries = value.filterIsInstance<CountryServerModel>()
        }

    /**
     * Adapter position of the open row, or -1 when every row is collapsed; holders compare it with
     * their layoutPosition on each bind.
     */
    var expandedPosition = -1

    override fun getItemCount(): Int = countries.size

    /**
     * The cast holds because onCreateViewHolder only ever returns a CountryViewHolder, whatever
     * the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountryViewHolder).bind(countries[position])
    }

    // Inflates the country row and binds its views, failing on the first missing one
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        // missingId always holds the ID of the lookup about to run, so the exception below names
        // the first child that was not found.
        var missingId = R.id.countryArrow
        val arrow = ViewLookup.findChildViewById(view, R.id.countryArrow) as AppCompatImageView?
        if (arrow != null) {
            missingId = R.id.countryName
            val name = ViewLookup.findChildViewById(view, R.id.countryName) as MaterialTextView?
            if (name != null) {
                missingId = R.id.countryDivider
                // The divider is only checked for presence and is not stored in the binding.
                if ((ViewLookup.findChildViewById(view, R.id.countryDivider) as MaterialDivider?) != null) {
                    missingId = R.id.countryFlag
                    val flag = ViewLookup.findChildViewById(view, R.id.countryFlag) as AppCompatImageView?
                    if (flag != null) {
                        missingId = R.id.countryFlagCard
                        // The flag card is likewise checked for presence only.
                        if ((ViewLookup.findChildViewById(view, R.id.countryFlagCard) as CardView?) != null) {
                            missingId = R.id.countryLine
                            // The line is looked up as a plain View, so any view type with this ID
                            // is accepted.
                            val line = ViewLookup.findChildViewById<View>(view, R.id.countryLine)
                            if (line != null) {
                                missingId = R.id.serversCount
                                val serversCount =
                                    ViewLookup.findChildViewById(view, R.id.serversCount) as MaterialTextView?
                                if (serversCount != null) {
                                    missingId = R.id.serversRecycler
                                    val serversRecycler =
                                        ViewLookup.findChildViewById(view, R.id.serversRecycler) as RecyclerView?
                                    if (serversRecycler != null) {
                                        // The row root must be a ConstraintLayout; any other root
                                        // type makes this cast throw ClassCastException, not the
                                        // exception below.
                                        val layout = view as ConstraintLayout
                                        return CountryViewHolder(
                                            this, CountryItemBinding(
                                                layout,
                                                arrow,
                                                name,
                                                flag,
                                                line,
                                                serversCount,
                                                serversRecycler
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every lookup succeeds up to serversCount and that one fails, the message
        // gives the resource name of R.id.serversCount.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
