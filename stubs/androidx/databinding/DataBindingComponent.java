// Stand-in for the data binding runtime, which the registry does not serve: no component is ever made.
package androidx.databinding;

public interface DataBindingComponent {
}
