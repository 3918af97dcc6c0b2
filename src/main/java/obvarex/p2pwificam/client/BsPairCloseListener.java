/*
 * Click handler that closes the pair screen by finishing the AddBSAfterPairActivity it was built
 * with.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/*
 * 关闭配对按钮监听
 */
class BsPairCloseListener implements View.OnClickListener {
    final AddBSAfterPairActivity activity;

    BsPairCloseListener(AddBSAfterPairActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

}
