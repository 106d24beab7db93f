/*
 * ComponentFactory that forwards create to one of two static helpers picked by an int type,
 * passing the stored name, the stored delegate and the container it receives.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentSelectorFactory implements ComponentFactory {
    public final int type;
    public final String name;
    public final Object delegate;

    public ComponentSelectorFactory(String str, Object obj, int i) {
        this.type = i;
        this.name = str;
        this.delegate = obj;
    }

    public final Object create(ComponentContainer componentContainer) {
        // Type 0 treats the delegate as a Component for ComponentMonitor.a; any other type, such
        // as 1, treats it as a LibraryVersionComponent.VersionExtractor, so the delegate must
        // match the type or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                return ComponentMonitor.a(this.name, (Component) this.delegate, componentContainer);
            default:
                return LibraryVersionComponent.a(this.name, (LibraryVersionComponent.VersionExtractor) this.delegate, componentContainer);
        }
    }
}
