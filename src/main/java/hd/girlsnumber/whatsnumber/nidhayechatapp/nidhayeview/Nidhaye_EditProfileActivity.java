/*
 * Lets the user edit a chat profile (nickname, own age and gender, the gender and age range to
 * search for, and a picture), then saves it locally and uploads a changed picture. onCreate reads
 * a Gson-serialized SyncSettings from this activity's private preferences, or builds defaults, and
 * then replaces nickname, age, gender and picture with values from the "user_data" preferences.
 * The dialog openers edit the working fields and their views. A picture goes from the chooser to
 * the cropper to handleCropResult, which sets imageChanged. The done menu item hands a deep copy
 * of the profile to SaveProfileTask, which writes both preference stores, uploads the picture only
 * when it was changed and is not the default avatar, and finishes the activity on success.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.theartofdev.edmodo.cropper.CropImage;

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
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FacebookAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AgeRangeDialog;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.DialogCallback;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.GenderDialog;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.ImageCache;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.ImageFileUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.JsonMapper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.MyAgeDialog;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.Notice;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.NicknameDialog;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SearchGenderDialog;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SyncSettings;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.TimeWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class Nidhaye_EditProfileActivity extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks {
  public View rootView;
  private View blockedLayout;
  private FloatingActionButton fab;
  private ImageView imageProfile, imageSex, imageSearchMale, imageSearchFemale;
  /**
   * An empty or "clean" value means no custom picture, so permChangeImageProfile opens the chooser
   * directly; any other value shows the popup menu. handleCropResult sets it to the cropped Uri
   * string, and the clean menu action resets it to "".
   */
  private String imagePath;
  private ProgressBar progressBar;
  private TextView textViewAge, textViewBlocked, textViewNickname, textViewAgeRange;
  private String nickname, gender, genderSearch;
  /**
   * Working copies of the profile values. The dialogs change them, and saveProfileData writes them
   * into the copied SyncSettings.
   */
  private long age, maxAgeSearch, minAgeSearch;
  private Uri imageUri = null;
  private SyncSettings userProfile = null;
  AlertDialog loadingDialog;
  /**
   * Set to true only after a cropped picture is shown. It gates the upload, so saving without
   * choosing a new picture keeps the stored image name.
   */
  Boolean imageChanged=false;
  /**
   * The "user_data" store holds name, age, gender and image, where image is the server-side file
   * name returned by the upload.
   */
  SharedPreferences userPrefs;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Nidhaye_AppClass.setSharedContext(getApplicationContext());
    setContentView(R.layout.nidhaye_activity_edit_profile);
    rootView = getWindow().getDecorView().getRootView();
    FacebookAdHelper.loadBannerAd(this.getApplicationContext(), rootView);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lay);
    setSupportActionBar(toolbar);
    try {
      // getPreferences is scoped to this activity, so the "User" entry lives apart from the
      // "user_data" store read below.
      SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
      userProfile =
          new Gson().fromJson(pref.getString("User", ""), SyncSettings.class);
    } catch (Exception e) {
      // If parsing throws, the back action is started but onCreate keeps running with userProfile
      // still null, so the defaults below are applied.
      this.backPressedWithoutConfirm();
    }
    if (userProfile != null && userProfile.getTimeWindow() != null && userProfile.getInfo() != null) {
    }
    blockedLayout = findViewById(R.id.blockedLayout);
    fab = (FloatingActionButton) findViewById(R.id.fab);
    textViewBlocked = (TextView) findViewById(R.id.textViewBlocked);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    textViewNickname = (TextView) findViewById(R.id.textViewApelido);
    textViewAge = (TextView) findViewById(R.id.textViewAge);
    textViewAgeRange = (TextView)findViewById(R.id.textViewAgeRange);
    imageSex = (ImageView) findViewById(R.id.imageSexo);
    imageSearchMale = (ImageView) findViewById(R.id.imageSearchMale);
    imageSearchFemale = (ImageView) findViewById(R.id.imageSearchFemale);
    imageProfile = (ImageView) findViewById(R.id.imageProfile);

    // Built-in defaults when nothing was read. The second setAge wins, so age is 20 (not 28), the
    // search gender is "M" and the search range is 20 - 80.
    if(userProfile==null){
      userProfile = new SyncSettings();
      Notice info=new Notice();
      userProfile.setInfo(info);
      TimeWindow timeWindow=new TimeWindow();
      userProfile.setTimeWindow(timeWindow);
      userProfile.getInfo().setAge(28);
      userProfile.getInfo().setGender("H");
      userProfile.getInfo().setNickname("Nick");
      userProfile.getInfo().setAge(20);
      userProfile.getTimeWindow().setSearchGender("M");
      userProfile.getTimeWindow().setMinAge(20);
      userProfile.getTimeWindow().setMaxAge(80);
    }

    if(userProfile!=null) {
      age = userProfile.getInfo().getAge();
      minAgeSearch=userProfile.getTimeWindow().getMinAge();
      maxAgeSearch=userProfile.getTimeWindow().getMaxAge();
      nickname = userProfile.getInfo().getNickname();
      gender = userProfile.getInfo().getGender();
      genderSearch = userProfile.getTimeWindow().getSearchGender();
      LinearLayout helpText = (LinearLayout) findViewById(R.id.needEval);
      // The needEval hint is shown only while the profile's info is flagged visible.
      helpText.setVisibility(userProfile.getInfo().isVisible() ? View.VISIBLE : View.GONE);


      // These reads override the values just taken from SyncSettings. The shown nickname, age and
      // gender therefore come from "user_data" (defaults "Stranger", 18, "Male"), while the search
      // gender and age range still come from SyncSettings.
      userPrefs = getSharedPreferences("user_data",
              Context.MODE_PRIVATE);
      nickname=userPrefs.getString("name","Stranger");
      age = userPrefs.getInt("age",18);
      gender = userPrefs.getString("gender","Male");
      // Gender is stored here as "Male"/"Female"; any value other than "Male" (ignoring case) gets
      // the female icon.
      if(gender.equalsIgnoreCase("Male")){
        imageSex.setImageDrawable(
                ContextCompat.getDrawable(Nidhaye_EditProfileActivity.this, R.drawable.male));
      }else
      {
        imageSex.setImageDrawable(
                ContextCompat.getDrawable(Nidhaye_EditProfileActivity.this, R.drawable.female));
      }
      String ima=userPrefs.getString("image","");
      // An empty name means no uploaded picture. Otherwise the image is fetched from baseUrl +
      // ":8080/uploadprofile/" + name, the same endpoint the upload posts to.
      if(ima.equals("")){
        ImageCache.getInstance().getPicasso()
                .load(R.drawable.default_avatar)
                .noFade().into(imageProfile);
      }else{
        Picasso.with(this.getApplicationContext()).load(AppConstants.baseUrl + ":8080/uploadprofile" +"/"+ima).into(imageProfile);
      }
      textViewNickname.setText(nickname);
      textViewAge.setText(String.valueOf(age));
      textViewAgeRange.setText(String.valueOf(minAgeSearch) + " - " + String.valueOf(maxAgeSearch));
      // While the profile's time window is enabled, the picture button is hidden.
      if (userProfile.getTimeWindow().isEnabled()) {
        fab.setVisibility(View.INVISIBLE);
      }
      // "H" shows only the male search icon, "M" only the female one, and any other value such as
      // "O" shows both.
      if(genderSearch.equalsIgnoreCase("H")){
        imageSearchMale.setVisibility(View.VISIBLE);
        imageSearchFemale.setVisibility(View.GONE);
      }
      else if(genderSearch.equalsIgnoreCase("M")){
        imageSearchMale.setVisibility(View.GONE);
        imageSearchFemale.setVisibility(View.VISIBLE);
      }
      else{
        imageSearchMale.setVisibility(View.VISIBLE);
        imageSearchFemale.setVisibility(View.VISIBLE);
      }

      try {
        // With an enabled window and an expiry date, the blocked banner shows that date in the
        // locale's date-time format and the picture button is disabled. A failure here is only
        // logged, so the screen still opens.
        if (userProfile.getTimeWindow().isEnabled() && userProfile.getTimeWindow().getExpiry() != null) {
          Date expires = userProfile.getTimeWindow().getExpiry();
          textViewBlocked.setText(getResources().getString(R.string.blocked_until,
                  DateFormat.getDateTimeInstance().format(expires)));
          blockedLayout.setVisibility(View.VISIBLE);
          fab.setEnabled(false);
        }
      }catch (Exception e){
        Log.e("EdirProfile",e.getMessage(),e);
      }

    }
  }


  /**
   * Used once a custom picture is set, anchored to the picture button. "Clean" restores the
   * default avatar, and "change" opens the chooser with request code 300, which onActivityResult
   * handles.
   */
  private void showImageMenu() {
    PopupMenu popupMenu = new PopupMenu(Nidhaye_EditProfileActivity.this, fab);
    popupMenu.getMenuInflater().inflate(R.menu.ghrinay_edit_image_profile, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_clean) {
          ImageCache.getInstance().getPicasso()
                  .load(R.drawable.default_avatar)
                  .noFade().into(imageProfile);
          // Clearing the path sends the next tap straight to the chooser. Because the default
          // avatar is now displayed, the next save stores an empty image name.
          imagePath = "";
        } else if (item.getItemId() == R.id.action_change) {
          Intent chooserIntent = ImageFileUtils.createImageChooserIntent(Nidhaye_AppClass.getSharedContext().getResources().getString(R.string.image_profile));
          if (chooserIntent != null) {
            startActivityForResult(chooserIntent, 300);
          }
        }
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * The deep copy lets the background task fill in and serialize a separate object rather than the
   * userProfile field.
   */
  public void saveProfile() {
    saveUserInBackground(JsonMapper.deepCopy(userProfile));
  }

  private void saveUserInBackground(SyncSettings userProfile) {
    Log.d("Edit Profile", "saveChanges");
    // THREAD_POOL_EXECUTOR runs the task on the shared pool instead of AsyncTask's default serial
    // executor.
    new SaveProfileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userProfile);
  }

  /**
   * The spinner dialog is shown before the work and dismissed afterwards in onSaveDone, which
   * either reports a failed upload or closes the activity.
   */
  class SaveProfileTask extends AsyncTask<SyncSettings, Void, Boolean> {

    @Override protected Boolean doInBackground(SyncSettings... params) {
      return saveProfileData(params);
    }

    @Override protected void onPostExecute(Boolean success) {
      onSaveDone(success);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      loadingDialog =
              new dmax.dialog.SpotsDialog(Nidhaye_EditProfileActivity.this);
      loadingDialog.show();
    }

    /**
     * Copies the working fields into the copy, commits its JSON under "User", and then builds the
     * "user_data" edits, which also include the image name.
     */
    protected Boolean saveProfileData(SyncSettings... params) {
      SyncSettings user = params[0];
      boolean success = true;
      user.getInfo().setNickname(nickname);
      user.getInfo().setAge(age);
      user.getInfo().setGender(gender);
      user.getTimeWindow().setSearchGender(genderSearch);
      user.getTimeWindow().setMinAge(minAgeSearch);
      user.getTimeWindow().setMaxAge(maxAgeSearch);
      // commit blocks until written, which is acceptable here because this runs on the background
      // thread.
      getPreferences(MODE_PRIVATE).edit().putString("User", new Gson().toJson(user)).commit();
      SharedPreferences.Editor editor = userPrefs.edit();
      editor.putString("name",nickname);
      // Upload only a picture that differs from the default avatar
      if(!((BitmapDrawable) imageProfile.getDrawable()).getBitmap().sameAs(((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap())) {
        try {
          // When the picture was not changed, nothing is put for "image", so the previously stored
          // name is kept.
          if(imageChanged) {
            String res = uploadProfileImage();
            // The upload's response body becomes the stored image name that onCreate later appends
            // to the picture URL.
            editor.putString("image",res);
          }
        } catch (IOException e) {
          e.printStackTrace();
          // A failed upload only marks the result as failed. The name, age and gender edits below
          // are still applied.
          success = false;
        }
      }else{
        editor.putString("image","");
      }

      editor.putInt("age", (int)age);
      editor.putString("gender",gender);
      // apply writes asynchronously, unlike the synchronous commit used for the "User" entry
      // above.
      editor.apply();
      return success;
    }

    /**
     * On failure the activity stays open with a toast so the user can retry; on success it closes.
     */
    protected void onSaveDone(Boolean success) {
      loadingDialog.dismiss();
      if (!success) {
        Toast.makeText(Nidhaye_EditProfileActivity.this, "Picture upload failed! Please try once again!", Toast.LENGTH_LONG).show();
        return;
      }
      finish();
    }
  }



  /**
   * Each back press asks first; only "yes" leaves, through backPressedWithoutConfirm.
   */
  private void showDiscardDialog() {
    new android.support.v7.app.AlertDialog.Builder(this).setCancelable(true)
        .setTitle(getResources().getText(R.string.discard_changes_dialog_title))
        .setMessage(getResources().getText(R.string.discard_changes_dialog_content))
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            backPressedWithoutConfirm();
          }
        })
        .setNegativeButton(android.R.string.no, null)
        .show();
  }

  /**
   * Calls the superclass back handling directly, skipping this class's override and its discard
   * dialog.
   */
  public void backPressedWithoutConfirm() {
    super.onBackPressed();
  }

  @Override public void onBackPressed() {
    showDiscardDialog();
  }

  /**
   * Handles two stages. Request 300 from the chooser leads to cropImage; the cropper's own request
   * code leads to handleCropResult. A crop error is read but does nothing further.
   */
  @SuppressLint("NewApi") @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        result.getUri();
        handleCropResult(data);
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        result.getError();
      }
    } else if (resultCode == RESULT_OK) {
      // Resultado de la imagen seleccionada por el usuario
      if (requestCode == 300) {
        try {
          // The chooser returned a data Uri. Without one, the Uri from
          // ImageFileUtils.getPickImageUri() is cropped instead.
          if (data != null && data.getData() != null) {
            cropImage(data.getData());
            return;
          }
        } catch (Exception e) {
          Log.e("EditProfile", e.getMessage(), e);
          FirebaseCrash.report(e);
          return;
        }
        cropImage(ImageFileUtils.getPickImageUri());
      }
    }
  }

  /**
   * Deletes any earlier cropped_profile.png from the external cache before starting the cropper,
   * whose result comes back under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
   */
  private void cropImage(Uri uri) {
    try {
      // start cropping activity
      File croppedImage = new File(getExternalCacheDir(), "cropped_profile.png");
      if (croppedImage.exists()) {
        croppedImage.delete();
      }
      CropImage.activity(uri).start(this);
    } catch (Exception e) {
      Log.e("EditProfile", e.getMessage(), e);
      FirebaseCrash.report(e);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.ghrinay_edit_profile, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Done may first show an interstitial when adsManageFlag is "true", then starts the save; this
    // branch still ends in the superclass call.
    if(id==R.id.action_done){
      if(AppConfig.adsManageFlag.equals("true")) {
        InterstitialAdHelper.maybeShowInterstitial(this.getApplicationContext());
      }
      saveProfile();
    }else if (android.R.id.home == id) {
      onBackPressed();
      return true;
    }else if (id==R.id.action_info) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }


  /**
   * The annotation reruns this method after request 101 is granted, so the user continues to the
   * chooser or menu without tapping again.
   */
  @AfterPermissionGranted(101)
  private void permChangeImageProfile() {
    String[] perms = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    };
    // All three permissions are required; otherwise they are requested with the storage rationale
    // text under code 101.
    if (!EasyPermissions.hasPermissions(this, perms)) {
      EasyPermissions.requestPermissions(this,
          getString(R.string.permission_read_write_storage), 101, perms);
    } else {
      // No picture or a cleared picture goes straight to the chooser; an existing picture opens
      // the popup menu.
      if (ImageFileUtils.isBlank(imagePath) // No tiene foto
          ||
          "clean".equals(imagePath) // la quito
          ) {
        Intent chooserIntent = ImageFileUtils.createImageChooserIntent(Nidhaye_AppClass.getSharedContext().getResources().getString(R.string.image_profile));
        if (chooserIntent != null) {
          startActivityForResult(chooserIntent, 300);
        }
      } else {
        showImageMenu();
      }
    }
  }

  /**
   * Takes a View so it can be bound as a layout click handler; the dialog openers below have the
   * same shape.
   */
  public void openChangeImageProfile(View v) {
    permChangeImageProfile();
  }

  public void openDialogNick(View v) {
    if (nickname != null) {
      // Seeded with the current nickname; the callback's first element is the new nickname as a
      // String.
      NicknameDialog s =
              new NicknameDialog(this, new Object[] { nickname },
                      new DialogCallback() {
                @Override public void onResult(Object[] result) {
                  nickname = (String) result[0];
                  textViewNickname.setText(nickname);
                }
              });
      s.create();
    }
  }

  public void openDialogMyAge(View v) {
    MyAgeDialog d =
        new MyAgeDialog(this, new Object[] { age },
            new DialogCallback() {
              @Override public void onResult(Object[] result) {
                // The result is cast to an int and widened into the long age field.
                age = (int) result[0];
                textViewAge.setText(String.valueOf(age));
              }
            });
    d.create();
  }

  public void openDialogGender(View v) {
    if (gender != null) {
      GenderDialog s =
          new GenderDialog(this, new Object[] { gender },
              new DialogCallback() {
                @Override public void onResult(Object[] result) {
                  // A dialog result of "H" maps to "Male" and anything else to "Female", the same
                  // strings that "user_data" stores.
                  gender = "H".equals(result[0]) ? "Male" : "Female";
                  if(gender.equalsIgnoreCase("Male")){
                    imageSex.setImageDrawable(
                            ContextCompat.getDrawable(Nidhaye_EditProfileActivity.this, R.drawable.male));
                  }else
                  {
                    imageSex.setImageDrawable(
                            ContextCompat.getDrawable(Nidhaye_EditProfileActivity.this, R.drawable.female));
                  }
                }
              });
      s.create();
    }
  }

  public void openDialogAgeSearch(View v) {
    AgeRangeDialog d =
        new AgeRangeDialog(this, new Object[] { minAgeSearch, maxAgeSearch},
            new DialogCallback() {
              @Override public void onResult(Object[] result) {

                minAgeSearch = (int) result[0];
                maxAgeSearch = (int) result[1];
                // Keeps the range ordered, so a result of 40 and 25 is stored and shown as "25 -
                // 40".
                if((int) result[0]<=(int) result[1]){
                  minAgeSearch = (int) result[0];
                  maxAgeSearch = (int) result[1];
                }else{
                  minAgeSearch = (int) result[1];
                  maxAgeSearch = (int) result[0];
                }
                textViewAgeRange.setText(String.valueOf(minAgeSearch) + " - " + String.valueOf(maxAgeSearch));
              }
            });
    d.create();
  }


  public void openDialogGenderSearch(View v) {
    if (genderSearch != null) {
      SearchGenderDialog s =
          new SearchGenderDialog(this, new Object[] { genderSearch },
              new DialogCallback() {
                @Override public void onResult(Object[] result) {
                  // The first flag selects "H", the second "M", and neither selects "O". The icons
                  // then follow the same rules as in onCreate.
                  if((Boolean)result[0]){
                    genderSearch = "H";
                  }else if((Boolean)result[1]){
                    genderSearch = "M";
                  }else{
                    genderSearch = "O";
                  }
                  if(genderSearch.equalsIgnoreCase("H")){
                    imageSearchMale.setVisibility(View.VISIBLE);
                    imageSearchFemale.setVisibility(View.GONE);
                  }
                  else if(genderSearch.equalsIgnoreCase("M")){
                    imageSearchMale.setVisibility(View.GONE);
                    imageSearchFemale.setVisibility(View.VISIBLE);
                  }
                  else{
                    imageSearchMale.setVisibility(View.VISIBLE);
                    imageSearchFemale.setVisibility(View.VISIBLE);
                  }
                }
              });
      s.create();
    }
  }


  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Saves the displayed bitmap as a JPEG at quality 100 and posts it as multipart form data with
   * messageid 2 and a post_image part named xyz.png. It returns the response body, or "" if the
   * file is missing; a non-success status closes the response and throws IOException.
   */
  public String uploadProfileImage() throws IOException {
    String responseImage="";
    Bitmap bm=((BitmapDrawable) imageProfile.getDrawable()).getBitmap();
    File folder= Environment.getExternalStorageDirectory();

    File imageFileFolder=new File(folder.getAbsolutePath());
    imageFileFolder.mkdirs();
    // The format has no placeholder, so every upload writes the same 1.jpg in the external storage
    // root and replaces the previous one.
    String filename=String.format("1.jpg", System.currentTimeMillis());
    File imageFileName=new File(imageFileFolder,filename);

    FileOutputStream out = new FileOutputStream(imageFileName);
    bm.compress(Bitmap.CompressFormat.JPEG,100,out);
    out.flush();
    out.close();

    if (imageFileName.exists()) {
      String ServerURL = AppConstants.baseUrl + ":8080/uploadprofile";

      // Allows 60 seconds each for connecting and writing the request body.
      OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();

      Response response;

        MultipartBody rbody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))

                .addFormDataPart("messageid",String.valueOf(2))
                .addFormDataPart("post_image", "xyz.png", RequestBody.create(MediaType.parse("image/jpeg"),imageFileName))
                .build();

        Request request = new Request.Builder().url(ServerURL)
                .post(rbody)
                .build();
        // execute is synchronous; it is called from SaveProfileTask's background thread.
        response = client.newCall(request).execute();
        System.out.println("response is" + response.code());
        if (!response.isSuccessful()) {
          response.close();
          throw new IOException("Unexpected code " + response);
        }

        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
          System.out.println(headers.name(i) + ": " + headers.value(i));
        }
        // The whole body string is taken as the server's name for the picture.
        responseImage = response.body().string();
    }
    return  responseImage;

  }

  /**
   * Shows the cropped Uri and records it in imagePath, so the next tap opens the popup menu.
   * Setting imageChanged makes the next save upload the picture.
   */
  private void handleCropResult(Intent result) {
    try {
      imageUri = CropImage.getActivityResult(result).getUri();
      ImageCache.getInstance().getPicasso()
              .load(imageUri)
              .noFade().into(imageProfile);
      imageChanged=true;
      imagePath = imageUri.toString();
    } catch (Exception e) {
      Log.e("EditProfile", e.getMessage(), e);
    }

  }

}
