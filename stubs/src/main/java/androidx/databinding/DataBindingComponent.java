// Stand-in for androidx.databinding.DataBindingComponent (a type only).
package androidx.databinding;

public interface DataBindingComponent {
}
