/*
 * Click listener that closes the terms and conditions screen by finishing its activity on any
 * click.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class TermsFinishListener implements android.view.View.OnClickListener
{

    TermsFinishListener(TermsConditionsActivity termsconditionsactivity)
    {
        activity = termsconditionsactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final TermsConditionsActivity activity;
}
