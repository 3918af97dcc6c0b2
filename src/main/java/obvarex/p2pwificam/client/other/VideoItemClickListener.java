/*
 * Opens playback for a tapped remote recording, passing the row position, camera index and current
 * record channel, and marks the tapped row in the shared adapter before the player starts.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import obvarex.p2pwificam.client.VideoPlayBackActivity;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final AllVideoCheckActivity activity;

    VideoItemClickListener(AllVideoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, VideoPlayBackActivity.class);
        // The row position is the only reference to the file that is sent; no path goes with it.
        intent.putExtra("playrecposition", position);
        intent.putExtra("camobj_index", this.activity.cameraIndex);
        intent.putExtra("recordChannel", this.activity.recordChannel);
        AllVideoCheckActivity.adapter.setSelectedPosition(position);
        AllVideoCheckActivity.adapter.notifyDataSetChanged();
        this.activity.startActivity(intent);
    }
}
