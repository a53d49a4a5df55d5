/*
 * Shows a two-column grid of fixed region topics and opens the chat home screen for the one
 * tapped. setUpTopicGrid builds the list, the span rules and the spacing, and each view holder
 * gets a click listener. That listener checks the static NetworkUtils.chatCount set by the start
 * screen. Up to 7, a tap goes straight through; above 7, it goes through only once
 * SmileRatePreferences reports a rating, and otherwise the smile rate dialog is shown instead. The
 * home screen is started for a result, and a result code of 21 closes this screen too.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FacebookAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FeedbackActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.b.RatingDialogListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.e.SmileRateDialogHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.e.SmileRatePreferences;

import java.util.ArrayList;
import java.util.List;

public class Nidhaye_TopicListActivity extends FeedbackActivity {
    private static final String TAG = "Nidhaye_TopicListActivity";

    private ArrayList<Topic> topics;
    private RecyclerView topicList;
    private TopicAdapter adapter;

    protected SmileRatePreferences ratePrefs;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhaye_activity_topic);
        ratePrefs = SmileRatePreferences.getInstance(this);
        captureDecorView();
        FacebookAdHelper.loadBannerAd(getApplicationContext(), decorView);
        context = this;
        setUpTopicGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; the home screen is launched with
        // request code 100.
        if (resultCode == 21){
            finish();
        }
    }

    public void setUpTopicGrid() {
        topicList = (RecyclerView) findViewById(R.id.rv_topics);
        // Two spans per row; the lookup below decides which rows use one span and which use both.
        GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 2);
        topicList.setLayoutManager(lLayout);
        // ItemDecoration offsets are in pixels, so each cell gets 25 px on the left, right and
        // bottom.
        topicList.addItemDecoration(new SpacingDecoration(25));
        // The lookup reads the topics field, which is assigned further down; it is only called
        // during layout, after the adapter is set. With 11 topics, size minus 2 is 9, so positions
        // 0 ("All"), 9 ("Other") and 10 (the invite row) fill a whole row, and positions 1 to 8
        // sit in four rows of two.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                if (position == 0 || position >= topics.size() -2 ) { // first item and the last two items take the full row
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // Order matters: the span lookup makes the first item and the last two full width, so
        // adding a topic changes which rows are full width.
        topics = new ArrayList<>();

        topics.add(new Topic("All"));
        topics.add(new Topic("Maharashtra"));
        topics.add(new Topic("Delhi"));
        topics.add(new Topic("Punjab"));
        topics.add(new Topic("Goa"));
        topics.add(new Topic("Gujarat"));
        topics.add(new Topic("Karnataka"));
        topics.add(new Topic("Kerala"));
        topics.add(new Topic("Tamilnadu"));
        topics.add(new Topic("Other"));
        topics.add(new Topic("Invite Friends & get faster match!"));

        adapter = new TopicAdapter(topics);
        topicList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

        /**
         * Holds the list passed in, which is the same object as the activity's topics field.
         */
        private List<Topic> items;

        public TopicAdapter(List<Topic> topicItems) {
            items = topicItems;
        }

        @Override public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopicHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(TopicViewHolder holder, int position) {
            bindTopic(holder, position);
        }

        @Override public int getItemCount() {
            return items.size();
        }

        public TopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
            return new TopicViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_row,
                            parent, false));
        }

        public void bindTopic(TopicViewHolder holder, int position) {
            Topic topic = items.get(position);
            // String.valueOf prints "null" rather than throwing if a topic has no name.
            holder.titleView.setText(String.valueOf(topic.getName()));
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TopicViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_topic_name);
                // One listener per holder; the row is found at click time through
                // getAdapterPosition, so a recycled holder always acts on the row it currently
                // shows.
                itemView.setOnClickListener(new TopicClickListener(TopicAdapter.this));
            }

            class TopicClickListener implements View.OnClickListener {
                final TopicAdapter adapter;

                TopicClickListener(TopicAdapter a) {
                    this.adapter = a;
                }

                @Override public void onClick(View view) {

                    // While chatCount is 7 or less, a tap navigates directly. Above 7, navigation
                    // happens only once ratePrefs reports rated.
                    if (NetworkUtils.chatCount <=7){

                    if (AppConfig.adsManageFlag.equals("true")) {
                        InterstitialAdHelper.maybeShowInterstitial(view.getContext().getApplicationContext());
                    }

                    Topic topic = adapter.items.get(getAdapterPosition());
                    final Intent intent = new Intent(context, Nidhaye_HomeActivity.class);
                    // The invite row is found by a case-sensitive substring match on "Invite", not
                    // by its position.
                    if (topic.getName().contains("Invite")){
                        try {
                            startActivity(AppUtils.getInviteIntent(context));
                        }catch (ActivityNotFoundException ec){
                            Log.i(TAG,ec.getMessage());
                        }
                    }else {
                        // The match ignores case, so only these two names leave out the "topic"
                        // extra.
                        if (topic.getName().equalsIgnoreCase("All") || topic.getName().equalsIgnoreCase("Other")) {
                            // "All" and "Other" are opened without a topic filter
                        } else {
                            intent.putExtra("topic", topic.getName());
                        }
                        // Started for a result so that onActivityResult can close this screen when
                        // the home screen returns 21.
                        startActivityForResult(intent,100);
                    }


                }else {

                        // The branch below repeats the navigation above, run only after a rating
                        // has been recorded.
                        if (ratePrefs.isRated()) {

                            if (AppConfig.adsManageFlag.equals("true")) {
                                InterstitialAdHelper.maybeShowInterstitial(view.getContext().getApplicationContext());
                            }

                        Topic topic = adapter.items.get(getAdapterPosition());
                        final Intent intent = new Intent(context, Nidhaye_HomeActivity.class);
                            if (topic.getName().contains("Invite")){
                                try {
                                    startActivity(AppUtils.getInviteIntent(context));
                                }catch (ActivityNotFoundException ec){
                                    Log.i(TAG,ec.getMessage());
                                }
                            }else {
                                if (topic.getName().equalsIgnoreCase("All") || topic.getName().equalsIgnoreCase("Other")) {
                                    // "All" and "Other" are opened without a topic filter
                                } else {
                                    intent.putExtra("topic", topic.getName());
                                }
                                startActivityForResult(intent,100);
                            }

                    } else {
                            // In both dialog outcomes the tapped topic is not opened. "Rate"
                            // stores the flag before launching the store, so the next tap goes
                            // through even if the launch fails; "Later" only dismisses, so the
                            // next tap shows the dialog again.
                            SmileRateDialogHelper.showSmileRateDialog(Nidhaye_TopicListActivity.this, new RatingDialogListener() {

                                @Override
                                public void onRateClicked(Dialog dialog) {
                                    ratePrefs.setRated(true);
                                    Intent playstore = new Intent(Intent.ACTION_VIEW);
                                    playstore.setData(Uri.parse("market://details?id=" + getPackageName()));
                                    try {
                                        startActivity(playstore);
                                    } catch (ActivityNotFoundException ec) {
                                        Log.i(TAG, ec.getMessage());
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onLaterClicked(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();

                    }

                    }
                }
            }
        }
    }

    /**
     * Holds only a display name, which is both the grid label and the value of the "topic" extra.
     */
    private class Topic {
        String name;

        public String getName() {
            return name;
        }

        public Topic(String name) {
            this.name = name;
        }


    }

    /**
     * Gives every cell the same left, right and bottom offset, and a top offset only at the start,
     * so two neighbouring cells end up twice the spacing apart, 50 px here.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // Top spacing only for the first item
            if(parent.getChildAdapterPosition(view) <= 0) {
                outRect.top = spacing;

            }

        }

    }
}
