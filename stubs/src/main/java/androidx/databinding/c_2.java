// Stand-in for androidx.databinding.DataBindingComponent under its obfuscated name (a type only).
package androidx.databinding;

public interface c_2 {
}
