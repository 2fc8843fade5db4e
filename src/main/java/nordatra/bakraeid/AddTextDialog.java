/*
 * Collects one line of text in a dialog and passes it up through ItemDialog's shared listener. The
 * Set button reads the input field and the Cancel button only closes; both paths end by dismissing
 * the dialog.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

public class AddTextDialog extends ItemDialog implements View.OnClickListener {

    public AddTextDialog(@NonNull Context context) {
        super(context, R.layout.add_text_dialog);

        findViewById(R.id.set_text).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Only delegates, because ItemDialog keeps the single listener that onTextAdded reports to.
     */
    @Override
    public void setOnTextAddedListener(OnItemAddedListener onItemAddedListener) {
        super.setOnTextAddedListener(onItemAddedListener);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.set_text:

                String text = ((EditText) this.findViewById(R.id.input_text)).getText().toString();

                // An empty field notifies no one, but the dialog still closes below.
                if (!text.isEmpty()) {
                    super.onTextAdded(text);
                }

                dismiss();
                break;

            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
