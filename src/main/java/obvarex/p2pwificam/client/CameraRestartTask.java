/*
 * Runnable that logs a marker line and starts a new RefreshTask of IpcamClientActivity each time
 * it runs.
 */
package obvarex.p2pwificam.client;

class CameraRestartTask implements Runnable {
    final IpcamClientActivity activity;

    CameraRestartTask(IpcamClientActivity activity) {
        this.activity = activity;
    }

    public void run() {
        System.out.println("test onRestart");
        activity.new RefreshTask()
                .execute();
    }

}
