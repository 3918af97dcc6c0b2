/*
 * Handles a tap on a recorded file. Outside edit mode it reads the file's video codec through the
 * native MP4 reader and opens either the in-app player or the system video viewer; in edit mode it
 * flips the row's selected flag and redraws the list.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.utility.FILE_INFO;
import com.utility.SE_MP4;

import obvarex.p2pwificam.client.ShowLocalVideoActivity;

class RemoteItemClickListener implements AdapterView.OnItemClickListener {
    final AllRemoteCheckActivity activity;

    RemoteItemClickListener(AllRemoteCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String path = this.activity.fileList.get(position).getTag();
        String bpath = "file://" + path;
        boolean isItMp4 = false;
        if (!this.activity.editing) {
            System.out.println("bpath=" + bpath);
            // One-element array that SEMP4Read_Create fills with the reader handle.
            int[] handerIndex = {-1};
            int videoCodeID = -1;
            if (SE_MP4.SEMP4Read_Create(handerIndex) >= 0) {
                FILE_INFO info = new FILE_INFO();
                if (SE_MP4.SEMP4Read_OpenMp4File(handerIndex[0], path, info) >= 0) {
                    videoCodeID = info.getVideoAVCodecID();
                    info.getAudioAVCodecID();
                }
                // Closed whenever the reader was created, even if opening the file failed; Destroy
                // below runs even if Create failed.
                SE_MP4.SEMP4Read_CloseMp4File(handerIndex[0]);
            }
            SE_MP4.SEMP4Read_Destroy(handerIndex);
            // Only codec id 1 goes to ShowLocalVideoActivity, with the whole list and the tapped
            // position; any other id, or -1 left by a failed probe, falls through to the generic
            // viewer.
            if (videoCodeID == 1) {
                isItMp4 = true;
            }
            if (isItMp4) {
                Intent intent1 = new Intent(this.activity, ShowLocalVideoActivity.class);
                intent1.putExtra("local_file_cur_pos", position);
                intent1.putExtra("local_movieInfos", this.activity.fileList);
                this.activity.startActivity(intent1);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(bpath), "video/mp4");
            this.activity.startActivity(intent);
            return;
        }
        this.activity.fileList.get(position).selected = !this.activity.fileList.get(position).selected;
        this.activity.adapter.notifyDataSetChanged();
    }
}
