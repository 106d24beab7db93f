package search

import android.text.Editable
import android.text.TextWatcher
import adapter.CountryAdapter

/** Filters the picker's rows to the countries whose name contains the typed text; kind tells the call sites apart. */
class SearchTextWatcher(private val adapter: CountryAdapter, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()?.trim().orEmpty()
        adapter.shownCountries = adapter.allCountries.filter { it.name.contains(query, ignoreCase = true) }
        adapter.notifyDataSetChanged()
    }
}
