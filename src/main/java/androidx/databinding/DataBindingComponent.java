// Per-app interface that the DataBinding compiler generates; empty, as the app has no instance @BindingAdapters.
package androidx.databinding;

public interface DataBindingComponent {
}
