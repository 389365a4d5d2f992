// Stands in for WorkManager's SystemIdInfo row (a work spec's alarm id).
package androidx.work.impl.model;

public class SystemIdInfo {
    public final String workSpecId;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
