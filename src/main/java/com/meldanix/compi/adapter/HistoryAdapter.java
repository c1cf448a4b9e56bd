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
 * Feeds a list of executed command strings; each row is inflated from the given layout, which
 * must contain adapter_executed_command_textView.
 */
public class HistoryAdapter extends BaseAdapter {

    private int layoutResourceId;
    private List<String> executedCommandList;
    private Context context;

    public HistoryAdapter(Context context, int layoutResourceId, List<String> executedCommandList) {
        this.executedCommandList = executedCommandList;
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException; getItem itself has no
        // such guard.
        return executedCommandList != null ? executedCommandList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // All items share id 0, so callers cannot use ids to identify an entry.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder viewHolder;
        // Inflation and the findViewById lookup happen once per new row; recycled rows reuse the
        // cached TextView from their tag.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView = li.inflate(layoutResourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.executedCommandTV = (TextView) myView.findViewById(R.id.adapter_executed_command_textView);
            myView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) myView.getTag();
        }
        viewHolder.executedCommandTV.setText(getItem(position));
        return myView;
    }

    @Override
    public String getItem(int i) {
        return executedCommandList.get(i);
    }

    private static class ViewHolder {
        TextView executedCommandTV;
    }
}
