/*
 * Plain holder for one list row: an icon resource id, a title, and a sound id that stays 0 when
 * the two-argument constructor is used.
 */
package nordatra.bakraeid;

public class ListModel {

    public int icon;
    public int soundId;
    public String titleText;

    public ListModel(int icon, String titleText) {
        this.icon = icon;
        this.titleText = titleText;
    }

    public ListModel(int icon, int soundId, String titleText) {
        this.icon = icon;
        this.titleText = titleText;
        this.soundId = soundId;
    }
}
