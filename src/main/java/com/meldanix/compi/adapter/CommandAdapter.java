/*
 * Shows a list of command strings in a list widget, one row per entry. getCount sets the row
 * count, and getView fills each row by calling getItem, which reads the shared list directly. New
 * rows are inflated once, then recycled with a ViewHolder stored as the view tag, so the TextView
 * lookup is not repeated.
 */
package com.meldanix.compi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldanix.compi.R;

import java.util.List;

/**
 * Feeds a list of command strings; each row is inflated from the given layout, which must contain
 * adapter_command_textView.
 */
public class CommandAdapter extends BaseAdapter {

    private int layoutResourceId;
    private List<String> commandList;
    private Context context;

    public CommandAdapter(Context context, int layoutResourceId, List<String> commandList) {
        this.commandList = commandList;
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, but getItem would still throw if called with a null
        // list.
        return commandList != null ? commandList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView = li.inflate(layoutResourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.commandTV = (TextView) myView.findViewById(R.id.adapter_command_textView);
            myView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            viewHolder = (ViewHolder) myView.getTag();
        }
        viewHolder.commandTV.setText(getItem(position));
        return myView;
    }

    @Override
    public String getItem(int i) {
        return commandList.get(i);
    }

    /**
     * Holds the row's TextView, found once per inflated row.
     */
    private static class ViewHolder {
        TextView commandTV;
    }
}
