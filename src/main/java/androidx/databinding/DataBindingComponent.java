// Data binding glue normally written by the data binding compiler: the app declares no binding
// adapters that need a component, so the interface is empty.
package androidx.databinding;

/**
 * Binding classes take this type, so it must exist even when empty.
 */
public interface DataBindingComponent {
}
