package com.dramevo.tools.batterysaver.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dramevo.tools.batterysaver.R;

import java.util.List;

/**
 * Grid adapter over the optimize screen's app icons. The list is held by reference. With killing
 * set, every cell plays the fade-out animation while the apps are being stopped.
 */
public class ProcessAdapter extends ArrayAdapter<AppItem> {
    private final boolean killing;

    public ProcessAdapter(Context context, int rowLayout, List<AppItem> items, boolean killing) {
        super(context, rowLayout, items);
        this.killing = killing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(getContext()).inflate(R.layout.row_grid, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.img_grid_icon)).setImageDrawable(getItem(position).getIcon());
        if (killing) {
            cell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
        }
        return cell;
    }
}
