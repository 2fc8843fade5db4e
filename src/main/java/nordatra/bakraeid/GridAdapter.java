/*
 * Supplies image thumbnails to a GridView from either drawable ids or files, with an optional menu
 * button in each cell. The constructor decides the source: the File constructor sets isFileList,
 * and the int[] constructors leave it false. In dialog mode the menu button is hidden; otherwise
 * its tag holds a file path or a position, and clicks on it go to the OnListButtonClick listener.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

public class GridAdapter extends BaseAdapter implements View.OnClickListener {

    private int[] imgItem;
    private Context mContext;
    /**
     * Must be set through setOnMenuItemClickListener before any menu button is clicked whenever
     * isDialog is false.
     */
    OnListButtonClick onListButtonClick;
    private boolean isDialog;
    private boolean isFileList;
    private File[] files;

    public GridAdapter(Context context, File[] file, boolean isFileList) {
        mContext = context;
        files = file;
        this.isFileList = isFileList;
    }

    public GridAdapter(Context context, int[] images) {
        mContext = context;
        this.imgItem = images;

    }

    public GridAdapter(Context context, int[] images, boolean dialog) {
        mContext = context;
        this.imgItem = images;
        isDialog = dialog;
    }

    @Override
    public int getCount() {
        // In file mode a null array counts as zero items, as happens when the folder does not
        // exist.
        return isFileList ? (files != null ? files.length : 0) : imgItem.length;
    }

    /**
     * Items are never looked up through the adapter; callers index their own arrays by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells reuse their inflated layout, so the image and menu state below are set
        // again for every position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item, null, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.i_item);
        if (isFileList) {
            // Each file is decoded in full every time its cell is bound, then handed to
            // getScaledBitmap.
            imageView.setImageBitmap(UtilitiesFunctions.getScaledBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath())));
        } else {
            imageView.setImageBitmap(UtilitiesFunctions.getScaledBitmap(mContext.getResources(), imgItem[position]));
        }

        if (!isDialog) {
            if (isFileList) {
                // The tag is what the listener reads: a path in file mode, or a position index for
                // drawables.
                convertView.findViewById(R.id.menu_button).setTag(files[position].getAbsolutePath());
            } else {
                convertView.findViewById(R.id.menu_button).setTag(position);
            }
            convertView.findViewById(R.id.menu_button).setOnClickListener(this);
            ((ImageView) convertView.findViewById(R.id.menu_button)).setColorFilter(Color.BLACK);
        } else {
            convertView.findViewById(R.id.menu_button).setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnMenuItemClickListener(OnListButtonClick onMenuItemClickListener) {

        this.onListButtonClick = onMenuItemClickListener;
    }

    @Override
    public void onClick(View view) {

        onListButtonClick.onListMenuItemClicked(view);

    }

}
