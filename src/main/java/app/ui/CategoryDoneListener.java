/*
 * Click handler that runs CategorySelection's done logic for its activity and then finishes the
 * activity, so onDoneClicked runs before finish is requested.
 */
package app.ui;

import android.view.View;

import com.lanvirel.removebackground.CategorySelection;

public final class CategoryDoneListener implements View.OnClickListener
{
   public final CategorySelection selection;

   public CategoryDoneListener(CategorySelection selection) {
      this.selection = selection;
   }

   @Override
   public void onClick(View view) {
      CategorySelection.onDoneClicked(selection);
      selection.finish();
   }
}
