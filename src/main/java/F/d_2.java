package F;

import androidx.core.content.ContextCompat;

/** The name the rating bar imports for androidx ContextCompat (getDrawable). */
public class d_2 extends ContextCompat {
    protected d_2() {
    }
}
