/*
 * Search screen that lists servers and filters them as the user types. The observer on
 * serversLiveData stores the response in servers and then takes the list from getDefaultServers.
 * That method gathers every ServerInfo, keeps the openvpn entries, and interleaves group headers
 * through buildListItems before the list goes into a new SearchAdapter. Edits to the text field
 * feed the adapter's filter, whose callback toggles the empty-state views. The binding is
 * assembled by hand in onCreateView and cleared in onDestroyView. For that reason, every late
 * callback checks _binding before touching views.
 */
package com.valtavo.gravity.ui.main.main_

import adapters.SearchAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.google.android.material.textview.MaterialTextView
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ServersResponse
import com.valtavo.gravity.viewmodels.ServersViewModel
import items.HeaderItem
import items.ServerItem
import utils.AppUtils
import viewbinding.FragmentSearchBinding
import views.ViewFinder as ViewLookup

class FragmentSearch : BaseFragment(1) {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter: SearchAdapter? = null

    private val serversViewModel: ServersViewModel by activityViewModels()
    /**
     * Built once per fragment instance and then cached, so later successful emissions reuse this
     * list even if servers has changed.
     */
    private var defaultServersList: ArrayList<Any>? = null

    private var servers: List<ServersResponse.Servers> = emptyList()

    /**
     * Example: two groups holding three and two entries, four of them openvpn, give four
     * candidates, which buildListItems turns into headers plus server rows.
     */
    private fun getDefaultServers(): ArrayList<Any> {
        if (defaultServersList == null) {
            val entries = ArrayList<ServersResponse.Servers.ServerInfo>()
            for (s in servers) {
                entries.addAll(s.serverList)
            }
            // The match is exact and case-sensitive, so a value such as "OpenVPN" is dropped.
            val filtered = entries.filterTo(ArrayList()) { it.protocol == "openvpn" }
            defaultServersList = buildListItems(filtered)
        }
        return defaultServersList!!
    }

    private fun setNoDataVisible(visible: Boolean) {
        binding.tvNoData.visibility = if (visible) View.VISIBLE else View.GONE
        binding.imgNoData.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_search, container, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.edt_search
        val edttxt = ViewLookup.findById(R.id.edt_search, view) as AppCompatEditText?
        if (edttxt != null) {
            missingId = R.id.img_search_back
            val back = ViewLookup.findById(R.id.img_search_back, view) as AppCompatImageView?
            if (back != null) {
                missingId = R.id.img_search_refresh
                val rfrsh = ViewLookup.findById(R.id.img_search_refresh, view) as AppCompatImageView?
                if (rfrsh != null) {
                    missingId = R.id.img_no_data
                    val imgNoData = ViewLookup.findById(R.id.img_no_data, view) as AppCompatImageView?
                    if (imgNoData != null) {
                        missingId = R.id.search_bar
                        // This view must be present, but it is not stored in the binding.
                        if (ViewLookup.findById(R.id.search_bar, view) as ConstraintLayout? != null) {
                            missingId = R.id.rv_search
                            val recyclerView = ViewLookup.findById(R.id.rv_search, view) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.tv_no_data
                                val tvNoData = ViewLookup.findById(R.id.tv_no_data, view) as MaterialTextView?
                                if (tvNoData != null) {
                                    // Throws ClassCastException if the layout's root is not a
                                    // ConstraintLayout.
                                    val layout = view as ConstraintLayout
                                    _binding = FragmentSearchBinding(
                                        layout, edttxt, back, rfrsh, imgNoData, recyclerView, tvNoData
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the name of the first view that is missing, since missingId is advanced only
        // after each earlier lookup succeeds.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard while the view still exists, then drops the binding so that late
        // filter callbacks bail out.
        AppUtils.hideKeyboard(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed with the view. A null response,
        // or a null or false isSuccess, shows the load-error message.
        serversViewModel.serverRepository.serversLiveData.observe(viewLifecycleOwner) { response ->
            if (response?.isSuccess != true) {
                binding.tvNoData.text = getString(R.string.unable_to_load_servers)
                setNoDataVisible(true)
                return@observe
            }

            // Only the List type is checked at runtime; element types are checked only when
            // elements are read.
            @Suppress("UNCHECKED_CAST")
            val serversList = response.data as List<ServersResponse.Servers>

            servers = serversList

            val listItemArrayList = getDefaultServers()

            // A new adapter is created on every successful emission, replacing the previous one
            // and any filter in progress.
            adapter = SearchAdapter(listItemArrayList, requireContext(), serversViewModel, this@FragmentSearch)
            binding.recyclerView.adapter = adapter
            // The message text is not set here, so an empty list shows whatever text tvNoData
            // already holds.
            setNoDataVisible(listItemArrayList.isEmpty())
        }

        with(binding) {

            AppUtils.onClick(back) { findNavController().popBackStack() }

            // Does nothing until the first successful load has created an adapter.
            AppUtils.onClick(rfrsh) { adapter?.filter?.filter("") }

            edttxt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (!isAdded) return
                    val query = editable.toString()
                    // The listener runs later, after filtering finishes, by which time the view
                    // may be gone; hence the _binding and isAdded checks before touching any view.
                    adapter?.filter?.filter(query) { count ->
                        if (_binding == null || !isAdded) return@filter
                        // A count of zero or below shows the no-servers message; any positive
                        // count hides the empty state.
                        val filtered = count <= 0
                        setNoDataVisible(filtered)
                        if (filtered) binding.tvNoData.text = getString(R.string.no_servers)
                    }
                }
            })
        }
    }

    companion object {
        // Sorts the servers and inserts a header whenever the group changes
        private fun buildListItems(
            serverList: ArrayList<ServersResponse.Servers.ServerInfo>
        ): ArrayList<Any> {
            // Sorting groups equal groupName values together, so each group gets exactly one
            // header. A header is added only when the group has at least one server with a config:
            // [A without config, A, B] becomes header A, A, header B, B.
            val sorted = serverList.sortedBy { it.groupName }
            val listItems = ArrayList<Any>()
            var lastCountry: String? = null
            for (server in sorted) {
                if (server.serverConfig == null) continue
                if (server.groupName != lastCountry) {
                    listItems.add(HeaderItem(server.groupName))
                    lastCountry = server.groupName
                }
                listItems.add(ServerItem(server))
            }
            return listItems
        }
    }
}
