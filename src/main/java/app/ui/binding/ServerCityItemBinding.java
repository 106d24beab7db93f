/*
 * Holds one city row's root and its three views, found by id under the row's root. inflate builds
 * the row from item_server_city and passes it to bind, and bind can also wrap a row view that
 * already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/** A city row's views (item_server_city): the city name, the premium mark and the chosen-server mark. */
public final class ServerCityItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView cityName;
    public final AppCompatImageView premium;
    public final RadioButton selected;

    public ServerCityItemBinding(ConstraintLayout root, MaterialTextView cityName, AppCompatImageView premium,
                                 RadioButton selected) {
        this.root = root;
        this.cityName = cityName;
        this.premium = premium;
        this.selected = selected;
    }

    public static ServerCityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false, so parent only supplies layout parameters; the
        // next line adds it, and that line needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_server_city, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static ServerCityItemBinding bind(View view) {
        // findViewById returns null for an id that is not under the row, and bind does not check,
        // so a missing view leaves its field null instead of failing here.
        return new ServerCityItemBinding((ConstraintLayout) view, view.findViewById(R.id.cityName),
                view.findViewById(R.id.cityPremium), view.findViewById(R.id.citySelected));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
