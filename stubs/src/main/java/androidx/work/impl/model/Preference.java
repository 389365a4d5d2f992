// Stands in for WorkManager's Preference row (a named long value).
package androidx.work.impl.model;

public class Preference {
    public final String key;
    public final long value;

    public Preference(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
