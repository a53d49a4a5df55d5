// Stand-in for EasyImage: opens a chooser for a gallery picture or a camera shot and hands the
// picked picture back as a file in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the requested type and a new cache file for the camera in static fields, then starts a
 * chooser offering gallery content plus a camera capture that writes to that file through a
 * FileProvider URI. handleActivityResult ignores other request codes; a result carrying a data URI
 * counts as a gallery pick and is copied into a new cache file, otherwise the kept camera file is
 * reported, or an error if it is empty.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    private static final int REQUEST_PICK = 7459;

    private static int pickType;
    private static File cameraFile;

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        Context context = fragment.getActivity();
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(camera, 0)) {
            context.grantUriPermission(info.activityInfo.packageName, fileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        pickType = type;
        cameraFile = file;
        fragment.startActivityForResult(chooser, REQUEST_PICK);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri picked = data != null ? data.getData() : null;
        ImageSource source = picked != null ? ImageSource.GALLERY : ImageSource.CAMERA;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, pickType);
            return;
        }
        if (source == ImageSource.CAMERA) {
            if (cameraFile == null || cameraFile.length() == 0) {
                callbacks.onImagePickerError(new FileNotFoundException("No camera picture"), source, pickType);
            } else {
                callbacks.onImagePicked(cameraFile, source, pickType);
            }
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(picked);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source, pickType);
            return;
        }
        callbacks.onImagePicked(file, source, pickType);
    }
}
