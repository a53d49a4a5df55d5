/*
 * Binds rows of a chat cursor to a row layout with two bubble halves. bindViewHolder receives the
 * cursor already positioned on a row; bindMessage reads its columns and uses the right half when
 * is_from is 0 and the left half otherwise. It then shows text or an image depending on
 * message_type. Sent images load from a local file path and show their upload state, while
 * received images load from uploadsUrl plus the stored file name. Taps on images open a
 * full-screen image fragment, and a tap on the upload button calls the MessageActionListener given
 * to the public constructor.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.FullScreenImageFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChatAdapter";

    /**
     * Pattern of the stored timestamp column. formatTimestamp parses with it, so any value in
     * another form goes to the ParseException branch. SimpleDateFormat is not thread-safe, so this
     * instance is only suited to binding on one thread.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Pads numbers to two digits, so 7 becomes "07".
     */
    DecimalFormat countFormat = new DecimalFormat("00");

    private Context context;
    private MessageActionListener listener;
    /**
     * Static, so all adapter instances share one value, and each public constructor call rewrites
     * it. For example, it becomes AppConstants.baseUrl followed by ":8080/uploads/".
     */
    public static String uploadsUrl;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder.
        bindMessage((MessageViewHolder)holder, cursor);
    }

    public static interface MessageActionListener {
        /**
         * Receives the local file path, the row _id and the message type (1 or 2) when the upload
         * button is pressed.
         */
        void onMessageAction(String chatFile, long messageId, int messageType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Every row inflates the same layout, and binding switches which half
        // is visible.
        return createMessageViewHolder(parent, viewType);
    }

    public ChatAdapter(Context context, Cursor cursor, MessageActionListener listener) {
        this(context, cursor);
        uploadsUrl = AppConstants.baseUrl + ":8080/uploads/";
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only forwards to CursorRecyclerAdapter. The public constructor is the one that sets context
     * and listener, which image loading and the click listeners depend on.
     */
    private ChatAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Inflate a new view and return the holder
     */
    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        return new MessageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_row, parent, false));
    }

    /**
     * Bind cursor data to the ViewHolder
     */
    public void bindMessage(MessageViewHolder holder, Cursor cursor) {
        // Get the chatlist item from the cursor
        long id = cursor.getInt(cursor.getColumnIndex("_id"));
        // An is_from of 0 selects the right-hand bubble. Any other value, not only 1, goes to the
        // left.
        int senderType = cursor.getInt(cursor.getColumnIndex("is_from"));
        int status = cursor.getInt(cursor.getColumnIndex("read_status"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        int messageType = cursor.getInt(cursor.getColumnIndex("message_type"));
        // Used only for sent images: 0 means uploading, 1 means awaiting upload and 2 means
        // finished, as the switch below shows. Any other value leaves the reused holder's earlier
        // progress state in place.
        int progressStatus = cursor.getInt(cursor.getColumnIndex("media_status"));
        String time = cursor.getString(cursor.getColumnIndex("timestamp"));


        // A timestamp that does not parse becomes an empty string, so binding continues.
        String timestamp = formatTimestamp(time);

        // Both halves exist in every row. Each branch shows its own half and hides the other,
        // which matters because RecyclerView reuses holders across both sides.
        if(senderType == 0) {
            // Message shown on the right
            switch (messageType) {
                case 0:
                    // Text data
                    holder.rightText.setText(message);
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightImageLayout.setVisibility(View.GONE);
                    break;
                // Case 1 has no break and falls into case 2, so both image types share one path.
                // Type 2 additionally makes rightCameraLayout visible.
                case 1:

                case 2:
                    // Image
                    if(messageType==1) {
                        // Hidden explicitly for type 1 so that a holder reused from a type-2 row
                        // does not keep it visible.
                        holder.rightCameraLayout.setVisibility(View.GONE);
                    }
                    else if(messageType==2){
                        holder.rightCameraLayout.setVisibility(View.VISIBLE);
                    }
                    holder.rightText.setVisibility(View.GONE);
                    holder.rightImageLayout.setOnClickListener(new SentImageClickListener(message));
                    // For sent images, message holds a local file path, loaded from disk and
                    // center-cropped.
                    Glide.with(context).load(new File(message)).centerCrop().into(holder.rightImage);
                    // id is narrowed back to int here. The message type is passed on so the callee
                    // can tell type 1 from type 2.
                    holder.uploadButton.setOnClickListener(new UploadClickListener(message, (int)id, messageType));
                    switch (progressStatus) {
                        case 0:
                            // Currently being uploaded, show progress view and hide upload button
                            holder.rightProgress.setVisibility(View.VISIBLE);
                            holder.uploadButton.setVisibility(View.GONE);
                            // Dimmed to 40% opacity until the upload finishes. The finished case
                            // restores full opacity.
                            holder.rightImage.setAlpha(0.4F);
                            break;
                        case 1:
                            // Currently awaiting upload
                            holder.rightProgress.setVisibility(View.GONE);
                            holder.uploadButton.setVisibility(View.VISIBLE);
                            holder.rightImage.setAlpha(0.4F);
                            break;
                        case 2:
                            // Upload finished
                            holder.rightProgress.setVisibility(View.GONE);
                            holder.uploadButton.setVisibility(View.GONE);
                            holder.rightImage.setAlpha(1F);
                            break;
                    }
                    holder.rightImageLayout.setVisibility(View.VISIBLE);
                    break;
            }
            holder.rightTimestamp.setText(timestamp);

            // 0 means pending, 1 means sent, and 2 means read.
            switch (status) {
                case 0:
                    // Pending
                    holder.rightStatusIcon.setImageResource(R.drawable.ic_msg_pending);
                    // The color filter is cleared so a reused view does not keep the grey or blue
                    // tint from a sent or read row.
                    holder.rightStatusIcon.clearColorFilter();
                    break;
                case 1:
                    // Sent
                    holder.rightStatusIcon.setImageResource(R.drawable.ic_sent);
                    // MULTIPLY tints the icon with the resolved color. Grey marks sent, and the
                    // read case below uses blue.
                    holder.rightStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.grey_500), PorterDuff.Mode.MULTIPLY);
                    break;
                case 2:
                    // Read
                    holder.rightStatusIcon.setImageResource(R.drawable.ic_read);
                    holder.rightStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.com_facebook_messenger_blue), PorterDuff.Mode.MULTIPLY);
                    break;
            }
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
        }
        else {
            // Message shown on the left
            switch (messageType) {
                case 0:
                    // Text data
                    holder.leftText.setText(message);
                    holder.leftText.setVisibility(View.VISIBLE);
                    holder.leftImageLayout.setVisibility(View.GONE);
                    break;
                // Same fall-through as on the right side: types 1 and 2 share one image path.
                case 1:

                case 2:
                    // Image
                    if(messageType==1) {
                        holder.leftCameraLayout.setVisibility(View.GONE);
                    }
                    else if(messageType==2){
                        holder.leftCameraLayout.setVisibility(View.VISIBLE);
                    }
                    holder.leftText.setVisibility(View.GONE);
                    holder.leftImageLayout.setVisibility(View.VISIBLE);
                    // A null message means no image name is known yet. The row shows the
                    // placeholder and the spinner, and its tap listener is removed.
                    if (message == null) {
                        holder.leftImage.setImageResource(R.drawable.placehoder);
                        holder.leftProgress.setVisibility(View.VISIBLE);
                        holder.leftImageLayout.setOnClickListener(null);
                    } else {
                        // The URL is uploadsUrl plus the stored name; for example, "a.jpg" is
                        // loaded from uploadsUrl followed by "a.jpg". DiskCacheStrategy.ALL caches
                        // both the source image and the resized result. ImageLoadListener hides
                        // the spinner once the image is ready.
                        Glide.with(context).load(uploadsUrl + message)
                                .placeholder(R.drawable.placehoder).centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new ImageLoadListener(holder))
                                .into(holder.leftImage);
                    // The click listener is set only when there is an image name; the null case
                    // clears the listener of any earlier row.
                    holder.leftImageLayout.setOnClickListener(new ReceivedImageClickListener(message));
                    }
                    break;
            }



            holder.leftTimestamp.setText(timestamp);
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);

        }
    }


    // View Holders
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup leftLayout;
        private ViewGroup rightLayout;
        private TextView leftText;
        private TextView rightText;
        private ImageView rightStatusIcon;
        private TextView leftTimestamp;
        private TextView rightTimestamp;

        private ViewGroup leftImageLayout;
        private ViewGroup rightImageLayout;
        private ImageView leftImage;
        private ImageView rightImage;

        private ProgressBar leftProgress;
        private ProgressBar rightProgress;
        private Button uploadButton;
        private ViewGroup leftCameraLayout;
        private ViewGroup rightCameraLayout;

        /**
         * Looks up every child view once per holder, so binding only has to set values and
         * visibility.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            leftLayout = (ViewGroup)itemView.findViewById(R.id.lay_left);
            rightLayout = (ViewGroup)itemView.findViewById(R.id.lay_right);
            leftText = (TextView)itemView.findViewById(R.id.tv_left);
            rightText = (TextView)itemView.findViewById(R.id.tv_right);
            rightStatusIcon = (ImageView)itemView.findViewById(R.id.iv_status_right);
            leftTimestamp = (TextView)itemView.findViewById(R.id.tv_timestamp_left);
            rightTimestamp = (TextView)itemView.findViewById(R.id.tv_timestamp_right);

            // Images
            leftImageLayout = (ViewGroup)itemView.findViewById(R.id.lay_iv_left);
            rightImageLayout = (ViewGroup)itemView.findViewById(R.id.lay_iv_right);
            leftImage = (ImageView)itemView.findViewById(R.id.iv_left);
            rightImage = (ImageView)itemView.findViewById(R.id.iv_right);
            leftProgress = (ProgressBar)itemView.findViewById(R.id.pb_iv_left);
            rightProgress = (ProgressBar)itemView.findViewById(R.id.pb_iv_right);
            uploadButton = (Button)itemView.findViewById(R.id.btn_upload);
            leftCameraLayout=(ViewGroup)itemView.findViewById(R.id.lay_cam_left);
            rightCameraLayout=(ViewGroup)itemView.findViewById(R.id.lay_cam_right);
        }
    }

    // Click listeners
    class SentImageClickListener implements View.OnClickListener {
        final String filePath;
        SentImageClickListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onClick(View v) {
            // The second argument is true for sent images and false for received ones. The cast
            // requires context to be an AppCompatActivity.
            FullScreenImageFragment.newInstance(filePath, true).show(
                    ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "");
        }
    }

    class ReceivedImageClickListener implements View.OnClickListener {
        final String imagePath;
        ReceivedImageClickListener(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onClick(View v) {
            FullScreenImageFragment.newInstance(imagePath, false).show(
                    ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "");
        }
    }

    class UploadClickListener implements View.OnClickListener {
        final String filePath;
        final int messageId;
        final int messageType;
        UploadClickListener(String filePath, int messageId, int messageType) {
            this.filePath = filePath;
            this.messageId = messageId;
            this.messageType = messageType;
        }

        @Override
        public void onClick(View v) {
            // When no listener was supplied, a tap does nothing.
            if(listener != null)
               listener.onMessageAction(filePath, messageId, messageType);
        }
    }

    class ImageLoadListener implements RequestListener<String, GlideDrawable> {
        final MessageViewHolder holder;
        ImageLoadListener(MessageViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false lets Glide continue its normal failure handling. The spinner is left
            // as it was.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Hides the left spinner once the image is ready. Returning false still lets Glide set
            // the drawable on the target.
            holder.leftProgress.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Converts a stored timestamp to a 12-hour display time, e.g. "2020-01-05 13:07:00" becomes
     * "01:07 PM"; noon and midnight show as 12.
     */
    private String formatTimestamp(String behaviorTimestamp) {
        try {
            Date timestamp = timeFormat.parse(behaviorTimestamp);

            Calendar smsTime = Calendar.getInstance();
            smsTime.setTime(timestamp);

            // Calendar.HOUR runs from 0 to 11 within each half-day, so 0 is shown as 12. Both hour
            // and minute pass through countFormat to get two digits.
            String time = countFormat.format(smsTime.get(Calendar.HOUR) == 0 ? 12 : smsTime.get(Calendar.HOUR)) + ":" + countFormat.format(smsTime.get(Calendar.MINUTE));
            // AM_PM sets the suffix: hours 0 to 11 give AM, and 12 to 23 give PM.
            String timePeriod = smsTime.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

            return time + " " + timePeriod;

        } catch(ParseException e) {
            e.printStackTrace();
            // An empty string keeps the row bindable when the stored value does not match the
            // pattern.
            return "";
        }
    }

}
