package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a FileProvider uri for camera output and a chooser that combines camera and gallery apps.
 */
public class ImageFileUtils {


	private static String cachedName;

	private static Intent lastIntent;

	private static com.google.gson.Gson gson;

	static SecureRandom random = new SecureRandom();

	/**
	 * <p>
	 * Checks if a String is empty (""), whitespace only or null.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.isBlank(null) = true StringUtils.isBlank("") = true
	 * StringUtils.isBlank(" ") = true StringUtils.isBlank("bob") = false
	 * StringUtils.isBlank("  bob  ") = false
	 * </pre>
	 * 
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is blank or null
	 */
	public static boolean isBlank(String str) {
		return str == null || "".equals(str.trim());
	}



	/**
	 * Return uri for taking photo from camera, in the external cache
	 * directory when usable, else in the internal cache directory
	 *
	 * @return the content uri, or null on failure
	 */
	public static Uri getPickImageUri() {

		try {
			File externalCacheDir = Nidhaye_AppClass.getSharedContext().getExternalCacheDir();
			// Both cache locations use the same file name, so each capture overwrites the last
			// one.
			boolean usable = true;
			if (externalCacheDir == null)
				usable = false;
			else if (!externalCacheDir.exists())
				usable = externalCacheDir.mkdirs();
			// The authority must match a provider declared as the package name + ".fileprovider".
			// Otherwise getUriForFile throws, and the catch below returns null.
			if (usable)
				return FileProvider.getUriForFile(Nidhaye_AppClass.getSharedContext(), Nidhaye_AppClass.getSharedContext().getPackageName() + ".fileprovider", new File(externalCacheDir.getPath(), "pickImageResult.PNG"));
			File cacheDir = Nidhaye_AppClass.getSharedContext().getCacheDir();
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			return FileProvider.getUriForFile(Nidhaye_AppClass.getSharedContext(), Nidhaye_AppClass.getSharedContext().getPackageName() + ".fileprovider", new File(cacheDir, "pickImageResult.PNG"));

		} catch (Exception e) {
			// Any failure is logged and reported, and then null is returned; callers must handle
			// null.
			Log.e("AppUtils", e.getMessage(), e);
			FirebaseCrash.report(e);
		}
		return null;
	}


	

	/**
	 * Return a chooser intent offering camera and gallery apps
	 *
	 * @param title
	 * @return the chooser intent, or null if no app was found
	 */
	public static Intent createImageChooserIntent(String title) {


		// May be null; camera intents are then built without an output target.
		Uri outputFileUri = ImageFileUtils.getPickImageUri();

		// collect all camera intents

		List<Intent> allIntents = new ArrayList<Intent>();
		PackageManager packageManager = Nidhaye_AppClass.getSharedContext().getPackageManager();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
			Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(res.activityInfo.packageName);
			// The output uri is attached only when one exists and on SDK 24 or lower. Without
			// EXTRA_OUTPUT the camera app returns its result in the reply intent instead of the
			// file.
			if (outputFileUri != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			}
			allIntents.add(intent);
		}

		// collect all gallery intents

		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");
		List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
		for (ResolveInfo res : listGallery) {
			// The documents UI and the fallback activity are left out of the gallery choices.
			if (res.activityInfo.name.equals("com.android.documentsui.DocumentsActivity")){
				continue;
			}
			if (res.activityInfo.name.equals("com.android.fallback.Fallback")){
				continue;
			}
			// Static, and overwritten on every call; it ends up holding the last gallery intent
			// added.
			ImageFileUtils.lastIntent = new Intent(galleryIntent);
			ImageFileUtils.lastIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			ImageFileUtils.lastIntent.setPackage(res.activityInfo.packageName);
			allIntents.add(ImageFileUtils.lastIntent);
		}

		// With no camera or gallery app found, no chooser is built and null is returned.
		if(allIntents.size() > 0){
			// the main intent is the last in the list, unless a DocumentsActivity intent is present
			Intent mainIntent = allIntents.get(allIntents.size() - 1);
			for (Intent intent : allIntents) {
				if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
					mainIntent = intent;
					break;
				}
			}
			// The main intent is removed so the chooser does not list it twice.
			allIntents.remove(mainIntent);

			// Create a chooser from the main intent

			Intent chooserIntent = Intent.createChooser(mainIntent, title);

			// Add all other intents

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
			return chooserIntent;
		}
		return null;
	}


}
