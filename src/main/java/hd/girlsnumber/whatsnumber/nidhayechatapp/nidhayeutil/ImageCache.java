/*
 * Holds one lazily built Picasso instance, created from the application's shared context. The
 * constructor configures Picasso with a downloader from createDownloader. That method uses OkHttp
 * with an on-disk cache when OkHttp is on the classpath and a cache directory can be made;
 * otherwise it uses the URL connection downloader. The disk cache size comes from
 * calculateCacheSize, which clamps the budget from computeDiskBudget.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageCache {
    private Picasso picasso;
    private static ImageCache instance;

    private ImageCache(){
        // A null shared context makes initPicasso throw; instance then stays null, so the next
        // getInstance call tries again.
        this.initPicasso(Nidhaye_AppClass.getSharedContext());
    }

    private void initPicasso(Context context){
        if (context != null) {
            // The application context is used so the Picasso instance does not keep a
            // shorter-lived context alive.
            context = context.getApplicationContext();
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.downloader(createDownloader(context));
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                    if (e instanceof FileNotFoundException) {
                    }
                }
            });
            this.picasso = builder.build();
        } else {
            throw new IllegalStateException("Must provide context to init PicassoBigCache!");
        }
    }

    static Downloader createDownloader(Context context) {
        try {
            // Probes for OkHttp on the classpath; when it is absent, or no cache directory can be
            // made, the URL connection downloader is used and no cache size is computed.
            Class.forName("com.squareup.okhttp.OkHttpClient");
            File cacheDir = createCacheDir(context, "picasso-big-cache");
            if (cacheDir == null) return new UrlConnectionDownloader(context);
            return new OkHttpDownloader(cacheDir, calculateCacheSize(cacheDir));
        } catch (ClassNotFoundException e) {
            return new UrlConnectionDownloader(context);
        }
    }

    static File createCacheDir(Context context, String dirName) {
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // the internal cache directory is then used.
        File cache = context.getApplicationContext().getExternalCacheDir();
        if (cache == null) {
            cache = context.getApplicationContext().getCacheDir();
        }

        File dir = new File(cache, dirName);
        // Returns null when the directory is missing and cannot be created; createDownloader then
        // does without a disk cache.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        } else {
            return dir;
        }
    }

    // Disk budget clamped between 32 MB and 128 MB
    static long calculateCacheSize(File cacheDir) {
        // Example: a 50 MB budget stays 50 MB, a budget of 1 GB becomes 128 MB, and a budget of 0
        // (StatFs failure) becomes 32 MB.
        return Math.max(Math.min(computeDiskBudget(cacheDir), 134217728L), 33554432L);
    }

    @SuppressLint("NewApi")
    static long computeDiskBudget(File dir) {
        try {
            long available;
            long totalBytes;
            StatFs fs = new StatFs(dir.getAbsolutePath());
            // Before API 18 only block counts are available, so bytes are block count times block
            // size; the long block size keeps the products in long arithmetic.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
                long blockSize = fs.getBlockSize();
                available = fs.getAvailableBlocks() * blockSize;
                totalBytes = fs.getBlockCount() * blockSize;
            }else{
                available = fs.getAvailableBytes();
                totalBytes = fs.getTotalBytes();
            }
            // The budget is the smaller of 90% of free space and 25% of total space. Example: with
            // 10 GB free of 16 GB, min(9 GB, 4 GB) gives 4 GB, which calculateCacheSize then cuts
            // to 128 MB.
            return (long) (Math.min(available * 0.9f, totalBytes * 0.25f));
        } catch (IllegalArgumentException e) {
            // Zero here makes calculateCacheSize fall back to its 32 MB floor.
            return 0;
        }
    }

    public static ImageCache getInstance(){
        // Created on first use; later calls return the same instance.
        if(ImageCache.instance==null)ImageCache.instance = new ImageCache();

        return ImageCache.instance;
    }

    public Picasso getPicasso(){
        return this.picasso;
    }

}
