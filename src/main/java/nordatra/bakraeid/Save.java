/*
 * Saves a view's current rendering as a PNG on external storage and shows a progress dialog while
 * it writes. The constructor takes a snapshot of the view's drawing cache and scales it to the
 * requested size, so it must run while the view is drawn. doInBackground writes the bitmap to a
 * file named by a timestamp. onPostExecute shows the result in a toast, asks the media scanner to
 * index the file and turns the view's drawing cache off.
 */
package nordatra.bakraeid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.xiaopo.flying.sticker.StickerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Save extends AsyncTask<Void,Void,String> {
    private Bitmap imageToSave;
    private View imageView;
    private File fileToSave;
    private int width = 0,height = 0;
    private ProgressDialog progressDialog;
    public Save(View imageView, int width, int height){
        this.imageView = imageView;
        imageView.setDrawingCacheEnabled(true);
        Bitmap  bitmap = imageView.getDrawingCache();
        // Scaling happens at construction on the caller's thread, not in the background task;
        // filter false means nearest-neighbour sampling.
        imageToSave = Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(imageView.getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Saving........");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        File saveDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator + Constants.D_NAME);
        // mkdir creates only the last directory level.
        if(!saveDirectory.exists()) saveDirectory.mkdir();
        // Naming the file by the current milliseconds gives each save its own file.
        fileToSave = new File(saveDirectory,System.currentTimeMillis()+".png");
        String s = null;
        try{
            FileOutputStream os = new FileOutputStream(fileToSave);
            // The quality value is ignored for PNG, which is lossless.
            imageToSave.compress(Bitmap.CompressFormat.PNG,100,os);
            os.flush();
            os.close();
            s = "Image Saved Successfully";
        }catch(IOException e){s = e.getMessage();}
        return s;
    }

    @Override
    protected void onPostExecute(String message)
    {
        progressDialog.dismiss();
        Toast.makeText(imageView.getContext(),message,Toast.LENGTH_LONG).show();
        imageView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileToSave)));
        // Turning the cache off frees the snapshot; the cast that follows requires the view to be
        // a StickerLayout, and it leaves that layout unlocked.
        imageView.setDrawingCacheEnabled(false);
        ((StickerLayout)imageView).setLocked(false);
    }
}
