package android.databinding;

/**
 * Written by the app, as the data-binding compiler would generate it: no layout here uses binding
 * adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
