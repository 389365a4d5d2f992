/*
 * Timer task that posts its runnable to the handler on each tick, which moves the page switch from
 * the timer thread to the handler's thread.
 */
package app.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerScrollTask extends TimerTask
{
    public final Handler handler;
    public final Runnable task;

    public HandlerScrollTask(Handler handler,StartPagerAutoScroll task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
