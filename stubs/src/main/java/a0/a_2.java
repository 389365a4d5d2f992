// Stand-in for androidx.core.content.ContextCompat (b = getColor).
package a0;

import android.content.Context;

public final class a_2 {
  public static int b(Context context, int id) {
    return context.getColor(id);
  }
}
