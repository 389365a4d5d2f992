/*
 * Holds one progress value captured at construction, so a worker can hand it to the selection's
 * progress bar when the runnable is later run.
 */
package app.ui;

import com.lanvirel.removebackground.CategorySelection;

public final class ProgressUpdater implements Runnable
{
   public final CategorySelection selection;
   public final int progress;

   public ProgressUpdater(CategorySelection selection, int progress) {
      this.selection = selection;
      this.progress = progress;
   }

   @Override
   public void run()
   {
      selection.progressBar.setProgress(progress);
   }
}
