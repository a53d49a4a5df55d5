/*
 * Builds the profile pager's pages from the same static contact list the grid uses, so page count
 * and order match the grid and a tapped grid position can be opened as a page index. Each page is
 * a fragment that carries only its position in its arguments. When its view is created, it looks
 * the contact up in the shared list and fills in the image, name, age, city, description and
 * phone, with labels before age, city and phone.
 */
package hd.girlsnumber.whatsnumber.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_firstActivity;
import hd.girlsnumber.whatsnumber.model.ContactItem;

/**
 * One profile page per contact, in the grid's order, so a grid position is a page index.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ProfilePageFragment page = new ProfilePageFragment();
        Bundle args = new Bundle();
        // The position is kept in the arguments Bundle rather than in a field, so a fragment that
        // the system recreates from saved state still knows which contact it shows.
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return Ghrinaye_firstActivity.contacts.size();
    }

    public static class ProfilePageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.ghrinaye_profile_page, container, false);
            // The contact is read when the view is created, so the page shows whatever sits at
            // that position then; for example, position 4 gives "elise", "Age: 20" and "City: new
            // york".
            ContactItem contact = Ghrinaye_firstActivity.contacts.get(getArguments().getInt("position"));
            ((ImageView) view.findViewById(R.id.iv_profile_image)).setImageResource(contact.getImage());
            ((TextView) view.findViewById(R.id.tv_profile_name)).setText(contact.getName());
            ((TextView) view.findViewById(R.id.tv_profile_age)).setText("Age: " + contact.getAge());
            ((TextView) view.findViewById(R.id.tv_profile_city)).setText("City: " + contact.getCity());
            ((TextView) view.findViewById(R.id.tv_profile_description)).setText(contact.getDescription());
            ((TextView) view.findViewById(R.id.tv_profile_phone)).setText("Phone: " + contact.getPhone());
            return view;
        }
    }
}
