/*
 * Timer task that hands its CardPagerAutoScroll to the handler on every run, so pager changes
 * happen on the handler's looper rather than on the Timer's background thread.
 */
package app.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask
{
    public final Handler handler;
    public final Runnable task;

    public HandlerTimerTask(Handler handler, CardPagerAutoScroll task)
    {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
