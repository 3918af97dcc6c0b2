/*
 * Re-allows leaving GuideBeginConfigOldActivity by setting canExit and enabling its back button;
 * since it touches a view, it must run on the UI thread.
 */
package obvarex.p2pwificam.client;

class EnableInputRunnable implements Runnable {
    final GuideBeginConfigOldActivity activity;

    EnableInputRunnable(GuideBeginConfigOldActivity guidebeginconfigoldactivity)
    {
        super();
        activity = guidebeginconfigoldactivity;
    }

    public void run()
    {
        activity.canExit = true;
        activity.backButton.setEnabled(true);
    }
}
