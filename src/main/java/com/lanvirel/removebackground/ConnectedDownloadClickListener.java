/*
 * Handles a tap on a category cell whose image must first be fetched. It checks that some network
 * is connected, then starts a DownloadTask on the activity for the matching remote file; otherwise
 * it shows a toast asking the user to connect.
 */
package com.lanvirel.removebackground;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

public final class ConnectedDownloadClickListener implements View.OnClickListener {

      public final CategorySelection.CategoryAdapter adapter;

      public final int position;

      @Override
      public void onClick(View v) {

            ConnectivityManager connMgr = (ConnectivityManager) adapter.categorySelection.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Stays false when there is no connectivity service or no network array, and that
            // sends the tap to the toast branch.
            boolean isConnected = false;

            if (connMgr != null) {
                  NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
                  if (networkInfo != null) {
                        // One network in CONNECTED state is enough, so the loop stops at the first
                        // one it finds.
                        for (int i = 0; i < networkInfo.length; ++i) {

                              if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                                    isConnected = true;
                                    break;
                              }
                        }
                  }

            }

            if (isConnected) {
                  // The file name pairs the category with a one-based index while the task keeps
                  // the zero-based position. For category nature at position 0, the request is
                  // server() followed by nature_1.webp, and the task gets index 0.
                  System.out.println(new StringBuilder().append("rtyetytyuryj").append(position).toString());
                  (this.adapter.categorySelection.new DownloadTask(position, this.adapter.categorySelection.categoryName)).execute(new String[]{new StringBuilder().append(CategorySelection.server()).append(this.adapter.categorySelection.categoryName).append("_").append(position + 1).append(".webp").toString()});
                  System.out.println(new StringBuilder().append("erreerrerrtrfgcfchttp://203.0.113.10/removebackground//").append(this.adapter.categorySelection.categoryName).append("_").append(position + 1).append(".webp").toString());
            } else {
                  // Offline taps only toast; no task is created and the downloading overlay is
                  // left as it is.
                  Toast.makeText(this.adapter.categorySelection, "Please connect to Internet", Toast.LENGTH_SHORT).show();
            }
      }

      public ConnectedDownloadClickListener(CategorySelection.CategoryAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
      }
}
