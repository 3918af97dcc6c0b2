/*
 * Lists user accounts, each a map with keys such as user_name, user_uid and cur_user_uid, showing
 * the name and coloring it green when the row's user_uid equals its cur_user_uid. removeUser
 * deletes the first entry with a given name and redraws the list.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.List;
import java.util.Map;

public class UserListAdapter extends BaseAdapter {
	Context context = null;
	List<Map<String, String>> users = null;
	LayoutInflater inflater = null;
	public int selectedPosition = 0;

	public UserListAdapter(Context context, List<Map<String, String>> users) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns 0 after removing the first map whose user_name equals user, or -1 if none matched;
	 * when position is 10001 every match is skipped, so nothing is removed and the result is -1.
	 */
	public int removeUser(String user,int position){
		 for(int i = 0; i<users.size(); i++) {
             if(users.get(i).get("user_name").equals(user)) {
            	 if(position==10001){
            		 continue;
            	 }else{
            		 users.remove(i);
                     // Redraws here, so callers need not call notifyDataSetChanged after a
                     // removal.
                     this.notifyDataSetChanged();
                     return 0;
            	 }
             }
         }
		return -1;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		// Set to each position as it is drawn, so it holds the last row bound.
		selectedPosition = position;
		if (convertView == null) {
			holder = new UserViewHolder();
			convertView = inflater.inflate(R.layout.user_manager_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.showName);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

	
		if (users.size() > 0) {
			holder.nameView.setText(users.get(position).get("user_name").toString());
			convertView.setBackgroundResource(R.drawable.listitem_pressed_selector);
			String curUserId =users.get(position).get("cur_user_uid");
			String userId =users.get(position).get("user_uid");
			System.out.println("ncurUserID="+users.get(position).get("cur_user_uid")+",UserID="+users.get(position).get("user_uid"));
			// Both ids must be present; a row missing either one keeps the text color it already
			// had.
			if(curUserId!=null&&userId!=null){
				if(curUserId.equals(userId)){
					holder.nameView.setTextColor(context.getResources().getColor(R.color.color_green));
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's name view, stored as the row's tag.
	 */
	class UserViewHolder {
		TextView nameView;
	}
}
