// Stands in for WorkManager's handle (WorkManagerImpl) under the name AlarmScheduler uses: it holds the work database.
package workmanager;

import androidx.work.impl.WorkDatabase;

public class StickerView {
    public final WorkDatabase workDatabase;

    public StickerView(WorkDatabase workDatabase) { this.workDatabase = workDatabase; }
}
