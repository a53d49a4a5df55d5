/*
 * Collects a nickname, age, gender and optional profile picture, then uploads and stores the
 * profile before opening the next screen. Tapping the picture requests storage and camera
 * permissions, picks an image and sends it through a crop screen; the cropped URI is shown in the
 * image view and kept as imagePath. Tapping start runs UploadProfileTask, which uploads the shown
 * bitmap off the main thread. On the main thread it then writes name, image, age and gender to the
 * "user_data" preferences and starts Nidhaye_InitActivity. Once NetworkUtils.chatCount passes 20,
 * start only works after the rating dialog has marked the app as rated.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.theartofdev.edmodo.cropper.CropImage;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;
import hd.girlsnumber.whatsnumber.nidhayechatapp.b.RatingDialogListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.ImageCache;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.ImageFileUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.e.SmileRateDialogHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.e.SmileRatePreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class Nidhaye_FirstActivity extends AppCompatActivity {
    //UI references.
    EditText nameEditText;
    EditText ageEditText;
    ImageView profileImage;
    private RadioGroup genderGroup;
    RadioButton genderButton;
    Button startButton;
    SharedPreferences preferences;
    protected SmileRatePreferences appState;
    SharedPreferences.Editor editor;
    /**
     * Holds the age parsed in saveProfile; its initial zero is never written to preferences.
     */
    int age = 0;
    /**
     * Empty until a crop succeeds, then the cropped image URI string. A blank or "clean" value
     * makes a picture tap open the chooser directly instead of the edit menu.
     */
    private String imagePath = "";
    private Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhaye_activity_first);
        Nidhaye_AppClass.setSharedContext(getApplicationContext());
        appState = SmileRatePreferences.getInstance(this);
        nameEditText = (EditText)findViewById(R.id.ed_name);
        ageEditText = (EditText) findViewById(R.id.ed_age);
        genderGroup = (RadioGroup)findViewById(R.id.radioGroup);
        profileImage = (ImageView) findViewById(R.id.imgbtn);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                genderButton = (RadioButton)group.findViewById(checkedId);
            }
        });
        // The change listener only fires when the selection changes, so without this default
        // genderButton would stay null if the user never touches the group.
        if(genderButton==null){
            genderButton = (RadioButton)genderGroup.findViewById(R.id.radioButton1);
        }
        startButton = (Button)findViewById(R.id.btn_start);
        preferences = getSharedPreferences("user_data", MODE_PRIVATE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Up to and including 20 chats, the profile is saved without asking for a rating;
                // at 21 or more the app must already be marked rated.
                if(NetworkUtils.chatCount <= 20) {
                    if (TextUtils.isEmpty(nameEditText.getText())) {
                        Toast.makeText(Nidhaye_FirstActivity.this, "Please enter Nick Name!", Toast.LENGTH_LONG).show();
                    } else {
                        // Executed with no URIs, so doInBackground gets an empty array; the
                        // constructor arguments do not affect what is uploaded.
                        new UploadProfileTask(new File(imagePath), 1, 1, false).execute();
                    }
                    //check if app has been rated
                }else{
                    if (appState.isRated()) {
                        if (TextUtils.isEmpty(nameEditText.getText())) {
                            Toast.makeText(Nidhaye_FirstActivity.this, "Please enter Nick Name!", Toast.LENGTH_LONG).show();
                        } else {
                            new UploadProfileTask(new File(imagePath), 1, 1, false).execute();
                        }
                    } else {
                        // Neither button saves the profile, so after the dialog the user has to
                        // tap start again.
                        SmileRateDialogHelper.showSmileRateDialog(Nidhaye_FirstActivity.this, new RatingDialogListener() {
                            @Override
                            public void onRateClicked(Dialog dialog) {
                                // The user has been rated
                                appState.setRated(true);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                            }

                            @Override
                            public void onLaterClicked(Dialog dialog) {
                                // Just dismiss the dialog
                                dialog.dismiss();

                            }
                        }).show();
                    }

                }
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permChangeImageProfile();
            }
        });
        // Showing the default avatar at start matters because uploadIfChanged compares the shown
        // bitmap with this drawable to decide whether to upload.
        ImageCache.getInstance().getPicasso()
                .load(R.drawable.default_avatar).noFade().into(profileImage);
    }

    /**
     * EasyPermissions calls this method again once request 101 is fully granted, so a user who
     * grants access goes straight on to the picker.
     */
    @AfterPermissionGranted(101)
    private void permChangeImageProfile() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_read_write_storage), 101, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            // With all three permissions held, a first pick opens the chooser; once a crop has set
            // imagePath, the edit menu is shown instead.
            if (ImageFileUtils.isBlank(imagePath)
                    || "clean".equals(imagePath)) {
                Intent intent = ImageFileUtils
                        .createImageChooserIntent(Nidhaye_AppClass.getSharedContext().getResources().getString(R.string.image_profile));
                if (intent != null) {
                    startActivityForResult(intent, 300);
                }
            } else {
                showImageMenu();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions re-run the method annotated with the matching
        // code 101.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showImageMenu() {
        PopupMenu popup = new PopupMenu(this, profileImage);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.ghrinay_edit_image_profile, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clean only reloads the default avatar; imagePath keeps the old URI, so the next
                // tap still shows this menu, and saving then uploads nothing.
                if (item.getItemId() == R.id.action_clean) {
                    ImageCache.getInstance().getPicasso()
                            .load(R.drawable.default_avatar).noFade().into(profileImage);
                } else if (item.getItemId() == R.id.action_change) {
                    Intent intent = ImageFileUtils
                            .createImageChooserIntent(Nidhaye_AppClass.getSharedContext().getResources().getString(R.string.image_profile));
                    if (intent != null) {
                        startActivityForResult(intent, 300);
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop screen returns under its own request code. Only a successful crop is applied;
        // an error result leaves the current picture unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                result.getUri();
                applyCroppedImage(data);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 300) {
            try {
                // A chooser result that carries a URI is cropped directly; if it has none, the URI
                // from ImageFileUtils.getPickImageUri is cropped instead.
                if (data != null && data.getData() != null) {
                    startCropping(data.getData());
                    return;
                }
            } catch (Exception e) {
                Log.e("EditProfile", e.getMessage(), e);
                FirebaseCrash.report(e);
                return;
            }
            startCropping(ImageFileUtils.getPickImageUri());
        }
    }

    private void applyCroppedImage(Intent data) {
        try {
            // The URI is read again from the crop result, the image view is updated, and the URI
            // string is stored. That string is what later sends picture taps to the edit menu.
            imageUri = CropImage.getActivityResult(data).getUri();
            ImageCache.getInstance().getPicasso()
                    .load(imageUri)
                    .noFade().into(profileImage);
            imagePath = imageUri.toString();
        } catch (Exception e) {
            Log.e("EditProfile", e.getMessage(), e);
        }
    }

    private void startCropping(Uri imageUri) {
        try {
            // Deletes any earlier cropped_profile.png in the external cache before the crop screen
            // starts.
            File croppedImageFile = new File(getExternalCacheDir(), "cropped_profile.png");
            if (croppedImageFile.exists()) {
                croppedImageFile.delete();
            }
            // The crop screen's result comes back through onActivityResult under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(imageUri).start(this);
        } catch (Exception e) {
            Log.e("EditProfile", e.getMessage(), e);
            FirebaseCrash.report(e);
        }
    }

    /**
     * Blocks on the network, so it must run off the main thread; here it is only called from
     * doInBackground. It uploads the bitmap currently shown, not the file at imagePath, and
     * returns the response body, which becomes the saved "image" value.
     */
    public String uploadImage() throws IOException {

        //convert image view to file
        Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
        File dir = getCacheDir();
        dir.mkdirs();
        // The pattern has no format specifier, so the timestamp is ignored and each call
        // overwrites the same 1.jpg in the cache directory.
        String fileName = String.format("1.jpg",
                System.currentTimeMillis());
        File outFile = new File(dir,fileName);
        FileOutputStream outStream = new FileOutputStream(outFile);
        // JPEG at quality 100; the part below is named xyz.png but is sent with an image/jpeg
        // type.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        outStream.flush();
        outStream.close();

        if(outFile.exists()) {

            // Sets 60 second connect and write timeouts; the read timeout is OkHttp's default.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();
            MultipartBody requestBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("messageid", String.valueOf(1))
                    .addFormDataPart("post_image", "xyz.png", RequestBody.create(MediaType.parse("image/jpeg"), outFile))
                    .build();

            Request request = new Request.Builder()
                    .url(AppConstants.baseUrl + ":8080/uploadprofile")
                    .post(requestBody)
                    .build();

            Response response = client.newCall(request).execute();
            System.out.println("response is" + response.code());
            // Any non-success status throws here. uploadIfChanged catches it, and nothing is saved.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            Headers responseHeaders = response.headers();
            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
            }

            // Reading the body as a string also closes the response.
            return response.body().string();
        } else{

            return "";
        }
    }
    private class UploadProfileTask extends AsyncTask<Uri, Long, String> {
        File file;
        long timeout = 0;
        int maxRetries;
        public UploadProfileTask(File file, long timeout, int maxRetries, boolean callback) {
            this.file = file;
            this.timeout = timeout;
            this.maxRetries = maxRetries;

        }
        @Override
        protected String doInBackground(Uri... uris) {
            // Runs on a worker thread; its result is passed to onPostExecute on the main thread.
            return uploadIfChanged(uris);
        }

        @Override
        protected void onPostExecute(String s) {
            saveProfile(s);
        }
        protected String uploadIfChanged(Uri... uris) {
            String path = "";
            // Only uploads when the shown bitmap differs from the default avatar. For the default
            // image, the path stays "" and that empty string is saved as the image. A failed upload
            // gives null, and saveProfile then saves nothing.
            if (!((BitmapDrawable) profileImage.getDrawable()).getBitmap()
                    .sameAs(((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.default_avatar))
                            .getBitmap())) {
                try {
                    path = uploadImage();
                } catch (IOException e) {
                    e.printStackTrace();
                    path = null;
                }
            }
            return path;
        }

        /**
         * Runs on the main thread after the upload. Null means the upload threw, so nothing is
         * saved and the user stays on this screen.
         */
        protected void saveProfile(String s) {
            super.onPostExecute(s);
            if (s == null) {
                Toast.makeText(Nidhaye_FirstActivity.this, "Picture upload failed! Please try once again!", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Empty age becomes 18. Text such as "abc" makes parseInt throw
                // NumberFormatException, an IllegalArgumentException, which is caught below before
                // anything is applied. "25" is saved as 25.
                if(TextUtils.isEmpty(ageEditText.getText())){
                    age = 18;
                }else
                    age = Integer.parseInt(ageEditText.getText().toString());
                editor = preferences.edit();
                editor.putString("name", nameEditText.getText().toString());
                editor.putString("image", s);
                editor.putInt("age", age);
                // Falls back to "Male" only when the chosen button's label is empty; otherwise
                // that label is stored as given.
                if(genderButton.getText().toString().isEmpty()) {
                    editor.putString("gender", "Male");
                }else editor.putString("gender", genderButton.getText().toString());
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), Nidhaye_InitActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so pressing back on the next screen does not
                // return to the profile form.
                finish();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Toast.makeText(Nidhaye_FirstActivity.this, "Please enter a valid age!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
