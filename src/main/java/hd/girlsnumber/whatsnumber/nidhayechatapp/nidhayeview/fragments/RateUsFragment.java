/*
 * Runs a rating dialog that can't be cancelled and closes only through one of its three controls,
 * each of which updates Nidhaye_AppClass.appPrefs. Submit needs a nonzero rating: 3 or more opens
 * the app's Play Store page, a lower rating just shows thanks, and both mark rating as finished.
 * Later increments a counter, and once that counter is above 3, the next dialog shows a never-ask
 * link that sets a never flag.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;

/**
 * Dialog asking the user to rate the app.
 * Use the {@link RateUsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RateUsFragment extends DialogFragment {

    private Listener listener;

    private Button btnSubmit, btnLater;
    private TextView neverAskView;
    private RatingBar ratingBar;
    private boolean alreadyShown = false ;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_rate_submit:
                    float rating = ratingBar.getRating();
                    // A zero rating only shows a toast and returns, so the dialog stays open and
                    // no preference changes.
                    if (rating == 0) {
                        Toast.makeText(getActivity(), "Please provide us Rating", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (rating >= 3) {
                        //send him to play store
                        Toast.makeText(getActivity(), "Please rate us on PlayStore", Toast.LENGTH_SHORT).show();
                        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // Tries the market: link first; if no app handles it, the same page
                            // opens as an https URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else if (rating < 3) {
                        Toast.makeText(getActivity(), "Thank You!", Toast.LENGTH_SHORT).show();
                    }

                    // Reached for every nonzero rating, whichever branch ran.
                    Nidhaye_AppClass.appPrefs.setRateFinished(true);
                    dismiss();
                    break;
                case R.id.btn_rate_later:
                    // E.g. after the fourth "later", the count is 4, so the next dialog shows the
                    // never-ask link because 4 > 3.
                    Nidhaye_AppClass.appPrefs.setNoCount(Nidhaye_AppClass.appPrefs.getNoCount() + 1);
                    dismiss();
                    break;

                case R.id.tv_never_ask:
                    Nidhaye_AppClass.appPrefs.setRateNever(true);
                    dismiss();
                    break;
            }
        }
    };

    public RateUsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the dialog; the arguments are not used.
     *
     * @return A new instance of fragment RateUsFragment.
     */
    public static RateUsFragment newInstance(String name, boolean alreadyShown) {
        RateUsFragment fragment = new RateUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }


    }

    /**
     * The dialog is made non-cancelable, so back presses and outside taps don't close it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_rate_us, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        btnSubmit = (Button) view.findViewById(R.id.btn_rate_submit);
        btnLater = (Button) view.findViewById(R.id.btn_rate_later);
        neverAskView = (TextView) view.findViewById(R.id.tv_never_ask);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_RateUs);

        btnSubmit.setOnClickListener(clickListener);
        btnLater.setOnClickListener(clickListener);
        neverAskView.setOnClickListener(clickListener);

        // The link is only ever made visible in this code; below the threshold, its visibility
        // comes from the layout.
        if (Nidhaye_AppClass.appPrefs.getNoCount() > 3) {
            neverAskView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface Listener {
    }
}
