package android.databinding;

/**
 * Written as the data binding compiler would write it: this app has no binding adapters.
 */
public interface DataBindingComponent {
}
