/*
 * Opens the start screen through SplashActivity.openStartActivity and logs the flag. The flag is
 * read when the runnable executes, not when it is created.
 */
package app.ui;

import com.lanvirel.removebackground.SplashActivity;

public final class SplashRunnable implements Runnable
{
    public final SplashActivity activity;
    public SplashRunnable(SplashActivity activity) {
        this.activity=activity;
    }

    /**
     * Does nothing unless isActive is still set when this runs.
     */
    @Override
    public void run()
    {
        if(activity.isActive)
        {
            activity.openStartActivity();
            System.out.println("^^^^^^@@@@@   onCreate after calling handler "+activity.isActive);
        }
    }
}
