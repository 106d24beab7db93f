package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * A country row's views (item_country, looked up by CountryAdapter): the arrow, name, flag, the
 * line beside the city rows, the server count and the city rows' list.
 */
public final class CountryItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView arrow;
    public final MaterialTextView name;
    public final AppCompatImageView flag;
    public final View line;
    public final MaterialTextView serversCount;
    public final RecyclerView serversRecycler;

    public CountryItemBinding(ConstraintLayout root, AppCompatImageView arrow, MaterialTextView name,
                              AppCompatImageView flag, View line, MaterialTextView serversCount,
                              RecyclerView serversRecycler) {
        this.root = root;
        this.arrow = arrow;
        this.name = name;
        this.flag = flag;
        this.line = line;
        this.serversCount = serversCount;
        this.serversRecycler = serversRecycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
