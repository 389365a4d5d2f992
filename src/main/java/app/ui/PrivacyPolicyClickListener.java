/*
 * Click handler that opens the privacy policy web page through a VIEW intent started from the
 * stored activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvirel.removebackground.StartActivity22;

public final class PrivacyPolicyClickListener implements View.OnClickListener
{
   public final StartActivity22 activity;

   public PrivacyPolicyClickListener(StartActivity22 activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      // If no installed app can handle this intent, startActivity throws
      // ActivityNotFoundException.
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://203.0.113.10/privacypolicynew.php")));
   }
}
