package androidx.databinding;

/**
 * The app-wide binding component that the data-binding compiler generates. The app's layouts use
 * only static binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
