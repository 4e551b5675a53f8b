/*
 * Backs a list view with NetworkItem rows. getCount and getItem read whatever list items points at
 * when the call is made, and getView fills one row from the item at that position. getView reuses
 * the row view the list hands back and inflates the row layout only when there is none to reuse.
 * Row ids are plain positions.
 */
package app.prank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritevio.wifihackerprank.R;

import app.prank.models.NetworkItem;

import java.util.ArrayList;

/**
 * Fills one row of the given layout per network with its SSID and security label. The list shown
 * is always the one in items, which the scan receiver repoints before notifyDataSetChanged.
 */
public class ConnectionPointAdapter extends BaseAdapter {
    public ArrayList<NetworkItem> items;
    private final Context context;
    private final int resource;

    public ConnectionPointAdapter(Context context, int resource, ArrayList<NetworkItem> items) {
        this.context = context;
        this.resource = resource;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NetworkItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names whatever item sits at that index after items
        // is repointed, not a particular network.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only its two texts are rewritten. The parent
        // only supplies layout params here and the view is not attached, because the list view
        // adds the row itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        NetworkItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.ssid_text_view)).setText(item.ssid);
        ((TextView) convertView.findViewById(R.id.security_mode_text_view)).setText(item.securityMode);
        return convertView;
    }
}
