// Stand-in for androidx.databinding.DataBindingComponent (a type only); it is c_2 under its plain name.
package androidx.databinding;

public interface DataBindingComponent extends c_2 {
}
