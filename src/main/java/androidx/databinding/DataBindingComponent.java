package androidx.databinding;

/**
 * The component that the data binding build generates for the app: it would hand out instances of
 * binding adapters with instance methods. The app's, base's and call's bindings use only static
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
