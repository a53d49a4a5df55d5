/*
 * Feeds a grid with one cell per entry of the static contact list held by Ghrinaye_firstActivity,
 * reading that shared list on every call instead of keeping a copy, so count, items and cells
 * follow its contents at the time of each call. getView reuses a recycled cell when the grid
 * passes one, inflates a new one otherwise, and then fills in the picture and name of the contact
 * at that position.
 */
package hd.girlsnumber.whatsnumber.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_firstActivity;
import hd.girlsnumber.whatsnumber.model.ContactItem;

/**
 * One grid cell per entry of Ghrinaye_firstActivity.contacts, in list order.
 */
public class ItemListAdapter extends BaseAdapter {
    private Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Ghrinaye_firstActivity.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return Ghrinaye_firstActivity.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it stays tied to a contact only while the shared list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // but leaves adding the cell to the grid itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.ghrinaye_grid_item, parent, false);
        }
        ContactItem contact = Ghrinaye_firstActivity.contacts.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_contact)).setImageResource(contact.getImage());
        ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(contact.getName());
        return convertView;
    }
}
