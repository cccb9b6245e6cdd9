package androidx.databinding;

/**
 * Generated per app by a data-binding build and held by no artifact. The app declares no
 * instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
