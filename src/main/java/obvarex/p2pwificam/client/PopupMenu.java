/*
 * Three-row popup menu inflated from one layout, which callers fill with texts and click listeners
 * and then show as a dropdown. The constructor builds the rows and window once. Listeners and
 * texts can be set at any time before showAtAnchor, and dismiss hides the same window.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;

public class PopupMenu
{
    private ArrayList<String> items = null;
    private Context context = null;
    private PopupWindow popupWindow = null;
    private ListView listView = null;
    /**
     * The three rows are package-visible, so classes in this package can reach them directly.
     */
    TextView menuText1 = null;
    TextView menuText2 = null;
    TextView menuText3 = null;
    
    public PopupMenu(Context mcontext)
    {
        context = mcontext;
        items = new ArrayList<String>();

        LayoutInflater mLayoutInflater = LayoutInflater.from(mcontext);
        View layout = mLayoutInflater.inflate(R.layout.popmenu_1, null);
        menuText1 = (TextView)(layout.findViewById(R.id.menu_txt_1));
        menuText2 = (TextView)(layout.findViewById(R.id.menu_txt_2));
        menuText3 = (TextView)(layout.findViewById(R.id.menu_txt_3));
        
        popupWindow = new PopupWindow(layout, 100, LayoutParams.WRAP_CONTENT);
        // The window width comes from the popmenu_width dimension and its height wraps the
        // content.
        popupWindow = new PopupWindow(layout, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), LayoutParams.WRAP_CONTENT);
    }

    public void setMenu1ClickListener(View.OnClickListener clickListener)
    {
        menuText1.setOnClickListener(clickListener);
    }
    
    public void setMenu2ClickListener(View.OnClickListener clickListener)
    {
        menuText2.setOnClickListener(clickListener);
    }
    
    public void setMenu3ClickListener(View.OnClickListener clickListener)
    {
        menuText3.setOnClickListener(clickListener);
    }
    
    public void setMenuTexts(String[] texts)
    {
        // Three or more texts fill all three rows; exactly two fill the first two and hide the
        // third row. Entries after the third are ignored.
        if (texts.length > 2)
        {
            menuText1.setText(texts[0]);
            menuText2.setText(texts[1]);
            menuText3.setText(texts[2]);
        }
        else
        {
            menuText1.setText(texts[0]);
            menuText2.setText(texts[1]);
            menuText3.setVisibility(View.GONE);
        }
    }
    public void showAtAnchor(View anchor)
    {
        // The x offset is half of CamObj.m_nScreenWidth, which moves the popup right of the
        // anchor's left edge; the y offset comes from popmenu_yoff.
        popupWindow.showAsDropDown(anchor, CamObj.m_nScreenWidth / 2, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
    }

    public void dismiss()
    {
        popupWindow.dismiss();
    }
}
