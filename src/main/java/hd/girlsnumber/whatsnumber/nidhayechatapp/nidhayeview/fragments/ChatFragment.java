/*
 * Runs a chat screen. Messages are kept in MessageStore and shown through a cursor-backed
 * ChatAdapter in a RecyclerView that stacks from the bottom. Outgoing text and images are handed
 * to the host activity as JSON through ChatActionListener.sendMessage. Each outgoing message is
 * inserted locally first, so its row id travels with the JSON. A picked image is stored with its
 * file path, then compressed and uploaded on a background AsyncTask, and the server's response
 * body is sent as the message text. Incoming messages and delivery updates write to the store, and
 * every change ends by re-querying getMessages and swapping the adapter's cursor. A chained
 * CountDownTimer may show an interstitial ad each time it finishes.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import id.zelory.compressor.Compressor;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.adapter.ChatAdapter;
import hd.girlsnumber.whatsnumber.nidhayechatapp.c.MessageStore;
import hd.girlsnumber.whatsnumber.nidhayechatapp.listeners.ChatActionListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.listeners.StrangerActionListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement
 * {@link ChatActionListener} and {@link StrangerActionListener}.
 * Use the {@link ChatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatFragment extends Fragment implements ChatAdapter.MessageActionListener {

    private static final String TAG = "ChatFragment";
    // Container Activity must implement this interface
    ChatActionListener callback;
    /**
     * the refresh mechanism
     */
    private CountDownTimer refreshTimer;
    /**
     * The first timer lasts 60000 ms (1 × 60 × 1000), and every chained timer lasts
     * longIntervalMs, 140000 ms. The same 140000 is also passed as the tick interval, but onTick
     * does nothing.
     */
    private int refreshIntervalMs = 1 * 60 * 1000;
    private int longIntervalMs = (140000);
    /**
     * Set to 1 by onStop, so onResume restarts the timer only after a stop. On the first resume it
     * is still 0, because onCreateView has already started the timer.
     */
    private int stoppedFlag = 0;

    private EditText messageInput;
    private RecyclerView chatRecycler;
    private ChatAdapter adapter;
    private ImageView sendButton;
    private ImageView pickImageButton;
    /**
     * Holds the latest result of MessageStore.getMessages(). It is replaced on every refresh and
     * handed to adapter.swapCursor.
     */
    private Cursor cursor;

    /**
     * Read from the arguments in onCreate, together with liveCamStatus. The two flags only affect
     * the stored type of a picked image in sendImage.
     */
    private boolean developerMode;
    private boolean liveCamStatus;
    /**
     * Static, and reassigned at the start of every uploadImage call.
     */
    private static String uploadUrl;


    /**
     * Created in onViewCreated and used only to delay typingResetTask.
     */
    private Handler handler;

    // the host is notified at most once every two seconds while the user types
    private boolean canNotifyTyping = true;
    /**
     * Re-arms the flag and only then calls sendTyping, so the host hears about typing 2000 ms
     * after the first keystroke of a burst. E.g. keystrokes at 0, 500 and 1500 ms post one task,
     * which fires at 2000 ms; a keystroke at 2100 ms starts the next cycle.
     */
    Runnable typingResetTask = new Runnable() {
        @Override
        public void run() {
            canNotifyTyping = true;
            callback.sendTyping();
        }
    };


    /**
     * Static, so the banner is shared by all instances and replaced each time onCreateView runs.
     */
    public static AdView adView; // banner ads
    public static RelativeLayout adContainer; // banner container


    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance(boolean liveCamStatus, boolean developerMode) {
        ChatFragment fragment = new ChatFragment();
        // These keys must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putBoolean("live_cam_status", liveCamStatus);
        args.putBoolean("developer_mode", developerMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both flags keep their default of false.
        if (getArguments() != null) {
            liveCamStatus = getArguments().getBoolean("live_cam_status");
            developerMode = getArguments().getBoolean("developer_mode");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_conversation, container, false);

        adContainer = (RelativeLayout)v.findViewById(R.id.fbadViewContainer);
        adView = new AdView (getActivity(), NetworkUtils.nativePlacementId, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Every callback is empty, so a failed ad load leaves the container blank and changes no
        // other state.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError error) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });

        // The timer starts here, once per view. The first run lasts refreshIntervalMs, and
        // RefreshTimer.onFinish then chains 140 s timers.
        refreshTimer = new RefreshTimer(refreshIntervalMs, longIntervalMs);
        refreshTimer.start();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageInput = (EditText) view.findViewById(R.id.et_message);
        sendButton = (ImageView) view.findViewById(R.id.btn_send);
        pickImageButton = (ImageView) view.findViewById(R.id.iv_pick_image);

        // set image pick button
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 202 goes to EasyImage. The result comes back through
                // onActivityResult, which passes it to EasyImage.handleActivityResult.
                EasyImage.openChooserWithGallery(ChatFragment.this, "Select picture from", 202);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageInput.getText() != null) {
                    // Drops empty text and text whose first character is a newline. E.g. "\nhi" is
                    // ignored, but "hi\n" or "   " is sent.
                    if (!messageInput.getText().toString().equals("") && messageInput.getText().toString().indexOf("\n") != 0) {

                        //send and save message

                        String message = messageInput.getText().toString();


                        JSONObject json = new JSONObject();
                        try {
                            // Stored as type 0 before sending, and the row id the store returns
                            // goes into the JSON as "id".
                            long id = MessageStore.getInstance(getActivity()).insertMessage(0, message, 0, 0);
                            Log.i(TAG,"return id is :"+id);
                            json.put("text", message);
                            json.put("id", id);
                            json.put("to_id", NetworkUtils.partnerId);
                            json.put("from_id", NetworkUtils.userId);
                            json.put("type", 0);
                            callback.sendMessage(json);   // hand the message to the host activity for sending

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Re-querying shows the new row. Index count − 1 is the newest row; an
                        // IllegalArgumentException from scrolling is only logged, and the input is
                        // still cleared.
                        cursor = MessageStore.getInstance(getActivity()).getMessages();
                        adapter.swapCursor(cursor);
                        try {
                            chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // Clearing the text also fires onTextChanged: the picker button reappears
                        // because the length is 0, and a typing notification may be scheduled.
                        messageInput.setText("");
                    }
                }
            }
        });

        handler = new Handler();

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first change while the flag is true posts the reset task; later changes
                // within the 2 s do nothing here.
                if (canNotifyTyping) {
                    canNotifyTyping = false;
                    handler.postDelayed(typingResetTask, 2000);
                }

                // The picker button shows only while the input is empty, so an image can't be
                // picked while text is pending.
                if (s.toString().length() > 0) {
                    pickImageButton.setVisibility(View.GONE);
                } else {
                    pickImageButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chatRecycler = (RecyclerView) view.findViewById(R.id.rv_chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // This code will allow to scroll from bottom
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setItemAnimator(new DefaultItemAnimator());

        // load data
        cursor = MessageStore.getInstance(getActivity()).getMessages();
        // Passing this fragment as the MessageActionListener routes image retries from the adapter
        // to onMessageAction.
        adapter = new ChatAdapter(getActivity(), cursor, this);
        chatRecycler.setAdapter(adapter);

        // The cursor is swapped in again straight after construction.
        adapter.swapCursor(cursor);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (stoppedFlag == 1) {
            stoppedFlag = 0;
            // Restarts whichever timer refreshTimer currently holds, from its full length: 60 s if
            // the first timer never finished, otherwise 140 s.
            refreshTimer.start();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The flag is set even when no timer exists, so the next onResume calls start on
        // refreshTimer.
        stoppedFlag = 1;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ghrinay_chat_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_next is handled here, by showing the confirmation dialog.
        if (item.getItemId() == R.id.menu_next) {
            // move on to the next stranger
            showNextStrangerDialog();
        }
        // The superclass result is returned even for a handled item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only ChatActionListener is checked here. The StrangerActionListener cast happens later, when
     * a dialog's OK button is pressed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        callback =  (ChatActionListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult()>> called");
        // Only onImagePicked acts, by passing the file to sendImage. An error is just logged, and
        // a cancel does nothing more.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Log.i(TAG, "onImagePickerError()>> called");
            }

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                Log.i(TAG, "onImagePicked()>> called");
                // send the picked image
                sendImage(file, source);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }
        });
    }


    /**
     * The JSON needs "text", "type" and "id". If "text" or "type" is missing, the JSONException is
     * logged and nothing is stored; if only "id" is missing, the message is stored but no read
     * receipt is sent.
     */
    public void handleIncomingMessage(String message) {
        try {
            JSONObject messageJson = new JSONObject(message);
            Log.i(TAG, "message" + messageJson.getString("text"));
            String text = messageJson.getString("text");
            int type = messageJson.getInt("type");
            // runOnUiThread runs the insert on the UI thread, so this method can be called from
            // any thread. The insert is skipped while the activity is absent or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new MessageInsertTask(type, text));
            }
            if (callback != null) {
                callback.sendReadReceipt(messageJson.getString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // updates the read status
    public void handleDeliveryStatus(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            int messageId = jsonObject.getInt("messageid");
            // "sent" maps to 1 and "delivery" to 2; any other type leaves 0. E.g.
            // {"messageid":5,"type":"delivery"} sets row 5 to 2.
            int status = 0;
            String sentStatus = jsonObject.getString("type");
            if (sentStatus.equals("sent")) {
                //message is send
                status = 1;
            } else if (sentStatus.equals("delivery")) {
                //message is delivery
                status = 2;
            }

            // The store is written on the calling thread; only the cursor swap is posted to the UI
            // thread.
            MessageStore.getInstance(getActivity()).updateReadStatus(messageId, status);
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cursor = MessageStore.getInstance(getActivity()).getMessages();
                        adapter.swapCursor(cursor);
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void showLeaveDialog() {

        // OK casts the host to StrangerActionListener and calls onLeave. The dialog is dismissed
        // only when an activity is present; Cancel just dismisses it.
        new AlertDialog.Builder(getActivity())
                .setTitle("Leave?")
                .setMessage("Are you sure you want Leave chat?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //leave
                        if (getActivity() != null) {
                            ((StrangerActionListener) getActivity()).onLeave();
                            dialog.dismiss();
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    public void showNextStrangerDialog() {

        hideKeyboard();
        new AlertDialog.Builder(getActivity())
                .setTitle("Next Stranger?")
                .setMessage("Are you sure you want Leave this chat & connect to new Stranger?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //connect to the next stranger
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((StrangerActionListener) getActivity()).onNext();
                        }
                        // Unlike the leave dialog, this one is dismissed even when the activity is
                        // gone or finishing.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    private void hideKeyboard() {
        // Uses whichever view has focus in the activity; if no view has focus, the keyboard is
        // left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Retry path from ChatAdapter. It resets the row's media status to 0, then re-uploads the
     * stored file under the row's existing id and type, without scrolling. The upload later sets
     * the status to 2 on success or 1 on an IOException.
     */
    @Override
    public void onMessageAction(String chatFile, long messageId, int messageType) {
        MessageStore.getInstance(getActivity()).updateMediaStatus(messageId, 0);
        Log.i(TAG, "retrying  " + messageId);
        File file = new File(chatFile);
        new UploadImageTask(file, messageId, messageType, false).execute();
    }

    /**
     * Uploads a picked image and sends its URL as a chat message.
     */
    private class UploadImageTask extends AsyncTask<Uri, Integer, Void> {

        File imageFile;
        long messageId = 0;
        int imageType;

        /**
         * Runs on the constructing thread before execute(), so the new or reset row shows at once.
         * scrollToEnd is true for a newly picked image and false for a retry.
         */
        public UploadImageTask(File file, long id, int type, boolean scrollToEnd) {
            this.imageFile = file;

            this.messageId = id;
            this.imageType = type;

            cursor = MessageStore.getInstance(getActivity()).getMessages();
            adapter.swapCursor(cursor);
            if (scrollToEnd) {
                chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
            }
        }


        /**
         * The params are not read. Compression or upload failure throws an IOException, which sets
         * media status 1 and sends nothing. On success the status becomes 2 and the response body
         * is sent as type 1 under the same id.
         */
        @Override
        protected Void doInBackground(Uri... params) {
            try {
                File uploadFile = new Compressor(getActivity()).compressToFile(imageFile);
                String imageUrl = uploadImage(uploadFile, messageId);
                //set Delivery status to send
                MessageStore.getInstance(getActivity()).updateMediaStatus(messageId, 2);
                //send image url as message
                JSONObject json = new JSONObject();
                try {
                    json.put("text", imageUrl);
                    json.put("to_id", NetworkUtils.partnerId);
                    json.put("from_id", NetworkUtils.userId);
                    json.put("id", messageId);
                    json.put("type", 1);
                    callback.sendMessage(json);   // hand the message to the host activity for sending

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                MessageStore.getInstance(getActivity()).updateMediaStatus(messageId, 1);
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so the list shows the media status the
         * background work set.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            finishUpload(aVoid);
        }



        protected void finishUpload(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                cursor = MessageStore.getInstance(getActivity()).getMessages();
                adapter.swapCursor(cursor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Type 1 by default. It becomes 2 when liveCamStatus is on and the source is the camera, or
     * whenever developerMode is on. E.g. live cam with a gallery pick gives 1, with a camera shot
     * 2.
     */
    private void sendImage(File file, EasyImage.ImageSource source) {
        int type = 1;
        if (liveCamStatus) {
            if (source == EasyImage.ImageSource.CAMERA) {
                type = 2;
            }
        }

        if (developerMode) {
            type = 2;
        }

        // insert first so the local id can be sent along to the image server
        long id = MessageStore.getInstance(getActivity()).insertMessage(type, file.getAbsolutePath(), 0, 0);
        Log.i(TAG, "initially it is " + id);
        // The local row holds the file's absolute path; only the sent JSON carries the uploaded
        // result.
        new UploadImageTask(file, id,type, true).execute();

    }

    // uploads the image as a multipart form with okhttp
    public String uploadImage(File file, long messageId) throws IOException {

        // Multipart POST to baseUrl on port 8080 at /upload. Connect and write timeouts are 60 s,
        // and no read timeout is set here.
        uploadUrl = AppConstants.baseUrl + ":8080/upload";

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Sends the row id as "messageid" and the file as "post_image", under a fixed file name
        // and an image/jpeg type whatever the picked file is.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("messageid", String.valueOf(messageId))
                .addFormDataPart("post_image", "xyz.png", RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();

        // Synchronous call; in this code it is reached only from UploadImageTask.doInBackground,
        // off the main thread.
        Response response = client.newCall(request).execute();
        System.out.println("response is" + response.code());
        // A non-2xx reply closes the response and throws, which the upload task turns into media
        // status 1.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }

        // The whole body is returned unchanged and becomes the message text. string() reads it
        // fully and closes it.
        return response.body().string();//returns body as string
    }

    /**
     * Stores an incoming message, with 1 as the third insert argument where outgoing messages pass
     * 0, then refreshes and scrolls to the newest row. It does nothing once the fragment has no
     * activity.
     */
    class MessageInsertTask implements Runnable {
        final String text;
        final int type;

        MessageInsertTask(int type, String text) {
            this.text = text;
            this.type = type;
        }

        @Override
        public void run() {
            if (getActivity() != null) {
                MessageStore.getInstance(getActivity()).insertMessage(type, text, 1, 0);
                cursor = MessageStore.getInstance(getActivity()).getMessages();
                adapter.swapCursor(cursor);
                try {
                    chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * onFinish shows an interstitial only when AppConfig.adsManageFlag is the string "true". It
     * then replaces refreshTimer with a new 140000 ms timer, so the cycle repeats until onStop
     * cancels the current one.
     */
    public class RefreshTimer extends CountDownTimer {

        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
        @Override
        public void onFinish() {
            if (AppConfig.adsManageFlag.equals("true")) {
                InterstitialAdHelper.maybeShowInterstitial (getContext());
            }
            refreshTimer = new RefreshTimer(longIntervalMs, longIntervalMs);
            refreshTimer.start();
        }
    }

}
