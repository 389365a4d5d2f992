// Stands in for WorkManager's id-allocation lock (used only as a monitor).
package util;

public class SystemIdLock {}
