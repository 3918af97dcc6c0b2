/*
 * Shows the results of a camera search that AddCameraActivity posts as message 1: it refreshes the
 * search adapter and, when the adapter has entries, opens a dialog listing them. Refresh goes to
 * AddCameraDialogClickListener and a picked row to CameraPickListener; an empty result shows a
 * toast and clears the activity's searching flag.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

class SearchResultHandler extends Handler
{
    final AddCameraActivity activity;

    SearchResultHandler(AddCameraActivity addcameraactivity)
    {
        super();
        activity = addcameraactivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1:
            activity.searchAdapter.notifyDataSetChanged();
            if(activity.searchAdapter.getCount() > 0)
            {
                android.app.AlertDialog.Builder builder = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_TRADITIONAL) : new android.app.AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.add_search_result));
        builder.setPositiveButton(activity.getResources().getString(R.string.refresh), new AddCameraDialogClickListener(activity));
        builder.setNegativeButton(activity.getResources().getString(R.string.str_cancel), null);
        builder.setAdapter(activity.searchAdapter, new CameraPickListener(this));
                // The dialog is not shown once the activity is finishing, because showing it on a
                // closing window would fail.
                if(!activity.isFinishing())
                    builder.show();
            } else
            {
                activity.showToast(R.string.add_search_no);
                activity.searching = false;
            }
            break;
        }
    }
}
