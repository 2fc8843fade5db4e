/*
 * Callback that receives the clicked view of a list row's menu button.
 */
package nordatra.bakraeid;

import android.view.View;

public interface OnListButtonClick
{
    void onListMenuItemClicked(View sender);
}
