/*
 * Shows a list of bundled ring tones that play when tapped. A popup on each row shares the tone or
 * sets it as the phone's call or notification tone. initList pairs each raw resource with its name
 * in a ListModel and hands the list to a ListAdapter, with this fragment registered for row taps
 * and for row menu buttons. onItemClick keeps one MediaPlayer at a time and switches the row icon
 * between play and pause. For sharing and setting, getAudioFile copies the chosen resource to one
 * file on external storage, and RingToneSeter then registers that file with the media store and
 * makes it the default tone.
 */
package nordatra.bakraeid;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RingTonsFragment extends Fragment implements AdapterView.OnItemClickListener, OnListButtonClick
{
    /**
     * Row i plays ringTones[i], and rows are built from ringToneNames, one name for each tone.
     */
    private int[] ringTones = {R.raw.b_sound, R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4, R.raw.b5, R.raw.b6, R.raw.b7, R.raw.b8, R.raw.b9, R.raw.b10, R.raw.b11};
    private String[] ringToneNames = {"Ring Tone 1", "Ring Tone 2", "Ring Tone 3", "Ring Tone 4", "Ring Tone 5", "Ring Tone 6", "Ring Tone 7", "Ring Tone 8", "Ring Tone 9", "Ring Tone 10", "Ring Tone 11", "Ring Tone 12"};
    /**
     * One entry per tone, in the same order as ringTones, so a row position indexes both arrays.
     */
    private ArrayList<ListModel> listModel;
    /**
     * The single current player, replaced on each row tap.
     */
    MediaPlayer mPlayer;
    View rootView;
    /**
     * Row whose icon was last set to pause, kept so that the next tap can restore its play icon.
     */
    View lastViewClicked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.ring_tons_ui, container, false);
        initList();
        return rootView;
    }

    private void initList()
    {
        // Rebuilt each time the view is created, from the two parallel arrays.
        listModel = new ArrayList<>();
        ((ListView) rootView.findViewById(R.id.my_list_view)).setOnItemClickListener(this);
        for(int i = 0; i  < ringToneNames.length; i++){
            listModel.add(new ListModel(R.drawable.play,ringTones[i],ringToneNames[i]));
        }
        // The list is built synchronously, so the loading indicator is hidden straight away.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        ListAdapter adapter = new ListAdapter(getActivity(),listModel);
        // Makes this fragment the target of each row's menu button, which leads to
        // onListMenuItemClicked.
        adapter.setOnMenuItemClicked(this);
        ((ListView) rootView.findViewById(R.id.my_list_view)).setAdapter(adapter);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id)
    {
        // A player that is still playing is stopped and its row icon is set back to play; the
        // earlier player is released whether it was stopped or had finished.
        if(mPlayer!= null && mPlayer.isPlaying()){
            mPlayer.stop();
            ((ImageView)lastViewClicked.findViewById(R.id.icon)).setImageResource(R.drawable.play);
        }
        if(mPlayer!= null){
            mPlayer.release();
        }
        // position indexes ringTones directly, which holds because rows were added in array order.
        mPlayer = MediaPlayer.create(getContext(), ringTones[position]);
        // Captures this tap's row view, so that when playback ends on its own that row's icon goes
        // back to play.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ((ImageView)view.findViewById(R.id.icon)).setImageResource(R.drawable.play);
            }
        });
        mPlayer.start();
        ((ImageView)view.findViewById(R.id.icon)).setImageResource(R.drawable.pause);
        // Remembered after start, so the next tap can reset this row's icon if it is still
        // playing.
        lastViewClicked = view;
    }

    @Override
    public void onListMenuItemClicked(final View v)
    {
        // The row's tag must be its position as a decimal string, because it indexes ringTones.
        PopupMenu popupMenu = new PopupMenu(getActivity().getApplicationContext(),v);
        popupMenu.getMenuInflater().inflate(R.menu.ring_toon_menu,popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            // This field initializer runs once, when the listener is created, so the tone is fixed
            // when the popup opens; a non-numeric tag throws NumberFormatException here.
            int toneId = ringTones[Integer.parseInt(v.getTag().toString())];
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                switch(menuItem.getItemId()){

                    case R.id.share:
                        // Sharing passes a file Uri for the shared temporary file, so it is
                        // overwritten by the next share or tone change.
                        File audioFile = getAudioFile(toneId);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uri = Uri.fromFile(audioFile);
                        intent.setType("audio/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share Ringtone"));
                        break;
                    case R.id.setCallerTone:
                        // true sets the call ringtone and false sets the notification tone, as
                        // chosen in onPostExecute.
                        new RingToneSeter(true, toneId).execute();
                        break;
                    case R.id.setMessageTone:
                        new RingToneSeter(false, toneId).execute();
                        break;
                }
                // Returns true for every item, so the click counts as handled even for ids not
                // listed.
                return true;
            }
        });
    }

    /**
     * Copies the tone in the background, then registers it and sets it as the default on the UI
     * thread.
     */
    private class RingToneSeter extends AsyncTask<Integer, Void,File>
    {
        boolean isCallTone = false;
        int toneId;

        public RingToneSeter(boolean isCallTone, int toneId) {
            this.isCallTone = isCallTone;
            this.toneId = toneId;
        }

        @Override
        protected File doInBackground(Integer... ringId)
        {
           // The varargs are ignored and the id comes from the constructor, so execute() is called
           // with no arguments.
           return getAudioFile(this.toneId);
        }

        @Override
        protected void onPostExecute(File file) {
            try
            {
                ContentValues values = new ContentValues();
                // The media entry points at the copied file's path, and the same path is used to
                // find older entries to delete.
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, "Bakra Tone");
                values.put(MediaStore.MediaColumns.SIZE, file.length());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.ARTIST, "Bakra");
                values.put(MediaStore.Audio.Media.DURATION, 230);
                // A call tone is flagged as a ringtone only; a message tone is flagged as a
                // notification and not as a ringtone.
                if (isCallTone) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                } else {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                }
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                // Chooses the internal or external audio content Uri from the file's path.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Remove any earlier media entry for the same file before inserting it again
                getActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
                // The new entry's Uri is what becomes the default, so the insert must come before
                // the next call.
                Uri newUri = getActivity().getContentResolver().insert(uri, values);
                // Changes a system setting, so it can fail with a SecurityException when the app
                // lacks that permission; the catch below logs it.
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), isCallTone ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION, newUri);
                // Shown only when the steps above succeeded.
                Toast.makeText(getContext(), "Ring Tone Selected", Toast.LENGTH_LONG).show();
            } catch (Exception e)
            {
                // Any failure is only logged, and the user gets no message about it.
                Log.e("On Post", e.getMessage());
            }
        }
    }

    // Copies the raw resource to a temporary file on external storage
    private File getAudioFile(int ringID)
    {
        // Created at the root of external storage, so writing it needs storage access; sharing and
        // setting both use this one path.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "tmp.mp3");
        if(file.exists()){
          file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Opened only once the output is, so a file that can't be opened leaves nothing open.
            InputStream in = getResources().openRawResource(ringID);
            byte[] buff = new byte[1024];
            int read = 0;
            try
            {
                // read returns -1 at the end of the resource, which ends the loop; each chunk of
                // up to 1024 bytes is written as it is read.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } catch (IOException e) {
                Log.e("DO Back", e.getMessage());
            } finally {
                // Both streams are closed even when copying fails, and a failure while closing
                // goes to the outer catch.
                in.close();
                out.close();
            }
        } catch (IOException e) {
            Log.e("DO Back close", e.getMessage());
        }
        // The File is returned even when copying failed, so callers may get a missing or partial
        // file.
        return file;
    }

}
