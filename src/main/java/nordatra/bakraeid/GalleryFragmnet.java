/*
 * Lists the files in the app's folder on external storage as a grid and offers a share action from
 * each cell's menu button. GridAdapter tags each menu button with its file's absolute path, and
 * the popup's share item turns that tag back into a file Uri for an ACTION_SEND chooser. Tapping a
 * cell does nothing.
 */
package nordatra.bakraeid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;

import java.io.File;

public class GalleryFragmnet extends Fragment implements OnListButtonClick, AdapterView.OnItemClickListener {

    View rootView;
    File[] file;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.images_fragment, container, false);

        initList();
        return rootView;
    }

    private void initList() {
        // The folder is the external storage root plus D_NAME; listFiles returns null when it is
        // missing, and GridAdapter counts that as zero items.
        File destDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constants.D_NAME);
        file = destDirectory.listFiles();
        // Here true is isFileList from the File constructor; isDialog stays false, so the menu
        // buttons are shown.
        GridAdapter adapter = new GridAdapter(getActivity(), file, true);
        ((GridView) rootView.findViewById(R.id.item_grid)).setAdapter(adapter);
        adapter.setOnMenuItemClickListener(this);
        ((GridView) rootView.findViewById(R.id.item_grid)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onListMenuItemClicked(final View v) {
        final PopupMenu popupMenu = new PopupMenu(getActivity().getApplicationContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.text_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.share:

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The tag GridAdapter set is the saved file's absolute path.
                        File imageFileToShare = new File(v.getTag().toString());
                        Uri uri = Uri.fromFile(imageFileToShare);
                        intent.setType("image/png");  // this may vary according to the file type, 
                                                        //like in case of pdf use "application/pdf".
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share"));

                        break;

                }

                // Returning true marks every menu click as handled, including ids other than
                // share.
                return true;
            }
        });
    }
}
