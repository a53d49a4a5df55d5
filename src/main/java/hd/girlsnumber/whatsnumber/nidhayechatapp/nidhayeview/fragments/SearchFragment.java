/*
 * Shows the search screen for a chat partner, built from the two arguments that newInstance
 * stores: a state and an optional topic. Without a topic, the topic line reads "Topic: All". With
 * the state "again", the status says the stranger left and a button appears. Tapping it hides the
 * button, sets the status back to searching and asks the host activity to start a new search, so
 * the host must implement StrangerActionListener. Any other state, null included, shows only the
 * searching status.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.listeners.StrangerActionListener;

/**
 * Shown while a partner is sought. With the state "again" the last chat has ended, and the user
 * can start a new search through the host activity.
 */
public class SearchFragment extends Fragment {

    public static SearchFragment newInstance(String state, String topic) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("topic", topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        final TextView statusView = (TextView) view.findViewById(R.id.tv_search_status);
        TextView topicView = (TextView) view.findViewById(R.id.tv_search_topic);
        final Button againButton = (Button) view.findViewById(R.id.btn_search_again);
        String topic = getArguments().getString("topic");
        topicView.setText(topic == null ? "Topic: All" : "Topic: " + topic);
        // Calling equals on the literal means a null state takes the plain searching branch
        // instead of throwing.
        if ("again".equals(getArguments().getString("state"))) {
            statusView.setText("Stranger has left the chat.");
            againButton.setVisibility(View.VISIBLE);
            againButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the button first removes it from the screen, so the same view can't
                    // be tapped again to start a second search.
                    againButton.setVisibility(View.GONE);
                    statusView.setText("Searching for a stranger...");
                    ((StrangerActionListener) getActivity()).startSearch();
                }
            });
        } else {
            statusView.setText("Searching for a stranger...");
        }
        return view;
    }
}
