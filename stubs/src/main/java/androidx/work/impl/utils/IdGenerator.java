// Stands in for WorkManager's id generator; its class is the lock held while an alarm id is taken.
package androidx.work.impl.utils;

public class IdGenerator {}
