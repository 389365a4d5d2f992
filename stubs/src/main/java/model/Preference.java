// Stands in for WorkManager's Preference row (a named long value).
package model;

public class Preference {
    public final String key;
    public final long value;

    public Preference(long value, String key) {
        this.value = value;
        this.key = key;
    }
}
