/*
 * Binds ListModel rows, each with an icon and a title, into the list_ui row layout, and forwards
 * taps on a row's menu button to an OnListButtonClick. Each menu button carries its row position
 * as its tag. Icons are tinted black unless the isSms constructor was given true.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<ListModel> implements View.OnClickListener {

    /**
     * The same list handed to ArrayAdapter; getCount reads its size directly.
     */
    private ArrayList<ListModel> listModels;
    private Context mContext;
    private OnListButtonClick onListButtonClick;
    boolean isSms;

    /**
     * Sets isSms to false, so icons get the black tint.
     */
    public ListAdapter(@NonNull Context context, ArrayList<ListModel> listModels) {
        super(context, R.layout.list_ui, listModels);
        this.listModels = listModels;
        this.isSms = false;
        mContext = context;
    }

    /**
     * When isSms is true, icons keep their own colors instead of the black tint.
     */
    public ListAdapter(FragmentActivity activity, ArrayList<ListModel> textList, boolean isSms) {
        super(activity, R.layout.list_ui, textList);
        this.listModels = textList;
        this.isSms = isSms;
        mContext = activity;
    }

    @Override
    public int getCount() {
        return listModels.size();
    }

    /**
     * Must be called before any menu button is clicked, because onClick calls the listener
     * directly.
     */
    public void setOnMenuItemClicked(OnListButtonClick onListButtonClick) {

        this.onListButtonClick = onListButtonClick;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Recycled rows keep their old views, so the icon, title and tag are set again each time;
        // the tint is never cleared, which works because isSms does not change after construction.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_ui, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(listModels.get(position).icon);
        if (!isSms) {
            ((ImageView) convertView.findViewById(R.id.icon)).setColorFilter(Color.BLACK);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(listModels.get(position).titleText);
        ((TextView) convertView.findViewById(R.id.title)).setTextColor(Color.BLACK);
        convertView.findViewById(R.id.menu_button).setTag(position);
        convertView.findViewById(R.id.menu_button).setOnClickListener(this);
        ((ImageView) convertView.findViewById(R.id.menu_button)).setColorFilter(Color.BLACK);
        return convertView;
    }

    @Override
    public void onClick(View view) {

        onListButtonClick.onListMenuItemClicked(view);
    }
}
