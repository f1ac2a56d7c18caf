/*
 * List adapter that draws one row per RunningApp from the shared list. Each row shows the name,
 * update time, size text, a stop icon, and the app icon or a default one, plus a click listener
 * bound to the row's position. Rows are inflated once, and their views are kept in an
 * ItemViewHolder on the view's tag for reuse.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.common.RunningApp;

import java.util.ArrayList;

public class TaskKillerAdapter extends BaseAdapter {

	private Activity activity;
	final TaskKiller taskKiller;
	ArrayList<RunningApp> apps;
	private LayoutInflater inflater = null;

	/**
	 * taskKiller supplies the inflater, and activity is stored as the adapter's activity. The list
	 * is held by reference, so changes to it appear after notifyDataSetChanged.
	 */
	public TaskKillerAdapter(TaskKiller taskKiller,
			TaskKiller activity, ArrayList runningApps) {
		
		this.taskKiller= taskKiller;
		this.apps = runningApps;
		this.activity = activity;
		inflater = (LayoutInflater) taskKiller
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so row data must be read
		// from apps by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		ItemViewHolder holder;

		if (convertView == null) {
			holder = new ItemViewHolder(this);
		
			vi = inflater.inflate(R.layout.item_task_killer, null);
			holder.layout = (LinearLayout) vi.findViewById(R.id.llitem_task);
	 		holder.appName = (TextView) vi.findViewById(R.id.row_txtAppName);
			holder.updateTime = (TextView) vi
					.findViewById(R.id.row_txtupdateTime);
			holder.codeSize = (TextView) vi.findViewById(R.id.row_txtCodeSize);

			holder.icon = (ImageView) vi.findViewById(R.id.row_imgIcon);
			holder.checkbox = (ImageView) vi.findViewById(R.id.imgIcon_checkbox);
			
			

			vi.setTag(holder);
		} else{
			// A recycled view already carries its holder, so only the data is rebound below.
			holder = (ItemViewHolder) vi.getTag();
		}
		holder.appName.setText(apps.get(position).getAppName());
		holder.updateTime.setText(apps.get(position).getUpdateTime());
		holder.codeSize.setText(apps.get(position).getSize());
		if(apps.get(position).isSelected())
		{
			holder.checkbox.setImageResource(R.drawable.stop_app_icon);
			
		}
		else
		{
			holder.checkbox.setImageResource(R.drawable.stop_app_icon);
		}
		if(apps.get(position).getIcon()!=null)
			holder.icon.setImageDrawable(apps.get(position).getIcon());
		else
		holder.icon.setImageResource(R.drawable.android_icon);

		// A new listener is set each time the row is bound, so a recycled row always acts on the
		// position it now shows.
		holder.layout.setOnClickListener(new TaskItemClickListener(this,position));
		
		return vi;
	}

	
	
}
