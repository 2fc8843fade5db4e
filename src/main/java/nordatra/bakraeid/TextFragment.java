/*
 * Lists jokes from a string-array resource. Each row has a popup menu that shares the joke as
 * plain text, and tapping a row opens a detail dialog. initList wraps each joke in a ListModel
 * with a fixed icon and registers this fragment for row taps and for the adapter's menu-button
 * callback. Both paths find the joke by its position in jokes: the popup through the button's tag,
 * the tap through the list position. TextDialog shows the full text and can share it as well.
 */
package nordatra.bakraeid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public class TextFragment extends Fragment implements OnListButtonClick, AdapterView.OnItemClickListener
{
    /**
     * Filled in initList; row positions and view tags index into it.
     */
    String[] jokes;
    ArrayList<ListModel> textList;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.text_fragment_layout, container, false);
        initList();
        return rootView;
    }

    private void initList(){
        textList = new ArrayList<>();
        // Read again each time the view is created, so the order of the array sets the order of
        // the rows.
        jokes =  getResources().getStringArray(R.array.jokes);
        for(int i = 0; i < jokes.length; i++){
            textList.add(new ListModel(R.drawable.gaot_face, jokes[i]));
        }
        ListAdapter adapter = new ListAdapter(getActivity(),textList,true);
        ListView listView = (ListView)rootView.findViewById(R.id.my_list_view);
        listView.setAdapter(adapter);
        adapter.setOnMenuItemClicked(this);
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onListMenuItemClicked(final View v)
    {
        // The popup uses the application context and is anchored to the clicked button.
        PopupMenu popupMenu = new PopupMenu(getActivity().getApplicationContext(),v);
        popupMenu.getMenuInflater().inflate(R.menu.text_menu,popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                switch(menuItem.getItemId()){

                    case R.id.share:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The button's tag must hold the row position as a decimal string; a
                        // missing tag throws NullPointerException and a non-numeric one throws
                        // NumberFormatException.
                        String text = jokes[Integer.parseInt(v.getTag().toString())];
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setType("text/*");
                        startActivity(Intent.createChooser(intent, "Share Joke With"));
                        break;
                }
                // Every item is reported as handled.
                return true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // i indexes jokes directly, which holds because rows were added in array order.
        new TextDialog(getContext(),jokes[i]).show();
    }

    private class TextDialog extends Dialog implements View.OnClickListener
    {

        public TextDialog(@NonNull Context context, String text) {
            super(context);
            setContentView(R.layout.text_detail_dialog);
            // A transparent window background leaves only what the layout draws itself visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView)findViewById(R.id.joke_detail)).setText(text);
            findViewById(R.id.ok).setOnClickListener(this);
            findViewById(R.id.share_text).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ok:
                    dismiss();
                    break;
                case R.id.share_text:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Reads the text back from the dialog's view instead of keeping the
                    // constructor argument.
                    String text = ((TextView)findViewById(R.id.joke_detail)).getText().toString();
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setType("text/*");
                    // This is the enclosing fragment's startActivity, since Dialog has no such
                    // method.
                    startActivity(Intent.createChooser(intent, "Share Joke With"));
                    break;
            }
            // Runs after every click, so sharing also closes the dialog; for ok this is a second
            // dismiss, which has no further effect.
            dismiss();
        }
    }
}
