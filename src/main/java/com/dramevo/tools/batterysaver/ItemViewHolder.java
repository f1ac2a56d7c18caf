/*
 * Holds the views of one task-list row, looked up once in TaskKillerAdapter.getView and then
 * reused through the row's tag.
 */
package com.dramevo.tools.batterysaver;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder {
	LinearLayout layout;
	TextView appName,updateTime,codeSize;
	ImageView icon,checkbox;
	final TaskKillerAdapter adapter;
	
	public ItemViewHolder(TaskKillerAdapter adapter)
	{
		this.adapter = adapter;
		
	}
}
