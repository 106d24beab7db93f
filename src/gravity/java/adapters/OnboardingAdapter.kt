/*
 * Builds three fixed pages from string resources when the adapter is made, and fills the shared
 * page layout with each page's animation, title, description and button. Only the third page has a
 * button label, so only that page shows the button. Tapping it writes the preference and navigates
 * to the main graph.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ModelOnBoarding
import prefs.AppPreferences

/**
 * The onboarding pages. The last one carries the button that ends onboarding: SHOW_PRIVACY is then
 * stored as false (later starts show the splash instead) and the app goes on to the main screen.
 */
class OnboardingAdapter(context: Context) : RecyclerView.Adapter<OnboardingAdapter.PageHolder>() {
    /**
     * The strings are read once, at construction, so they follow the locale in force at that
     * moment. An empty titleButton marks a page that has no button.
     */
    private val pages = listOf(
        ModelOnBoarding(R.raw.pulse, context.getString(R.string.onboarding_title_one),
            context.getString(R.string.onboarding_description_one), ""),
        ModelOnBoarding(R.raw.pulse, context.getString(R.string.onboarding_title_two),
            context.getString(R.string.onboarding_description_two), ""),
        ModelOnBoarding(R.raw.pulse, context.getString(R.string.onboarding_title_three),
            context.getString(R.string.onboarding_description_three), context.getString(R.string.get_started)),
    )

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val animation: LottieAnimationView = view.findViewById(R.id.animation)
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val button: MaterialButton = view.findViewById(R.id.btn_start)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false))

    override fun getItemCount() = pages.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        holder.animation.setAnimation(page.anim)
        holder.title.text = page.title
        holder.description.text = page.description
        holder.button.text = page.titleButton
        // GONE takes the button out of the layout on pages whose label is empty, which here are
        // the first two.
        holder.button.visibility = if (page.titleButton.isEmpty()) View.GONE else View.VISIBLE
        holder.button.setOnClickListener { view ->
            AppPreferences.prefs?.edit()?.putBoolean("SHOW_PRIVACY", false)?.apply()
            // The controller is found from the button's view tree, so the adapter needs no
            // reference to a fragment.
            Navigation.findNavController(view).navigate(ActionOnlyNavDirections(R.id.headMain_nav_graph_main))
        }
    }
}
