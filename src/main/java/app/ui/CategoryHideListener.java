/*
 * Click handler that hides the selection activity's downloading layout with GONE. This also
 * removes it from layout, unlike the INVISIBLE used by DownloadFailedNotifier.
 */
package app.ui;

import android.view.View;

import com.lanvirel.removebackground.CategorySelection;

public final class CategoryHideListener implements View.OnClickListener
{
   public final CategorySelection selection;

   public CategoryHideListener(CategorySelection selection) {
      this.selection = selection;
   }
   @Override
   public void onClick(View view) {
      selection.downloadingLayout.setVisibility(View.GONE);
   }
}
