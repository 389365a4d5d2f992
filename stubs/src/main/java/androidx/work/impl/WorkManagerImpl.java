// Stands in for WorkManager's handle (WorkManagerImpl): it holds the work database.
package androidx.work.impl;

public class WorkManagerImpl {
    private final WorkDatabase workDatabase;

    public WorkManagerImpl(WorkDatabase workDatabase) { this.workDatabase = workDatabase; }

    public WorkDatabase getWorkDatabase() { return workDatabase; }
}
