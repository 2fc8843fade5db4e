package nordatra.bakraeid;

/**
 * Receives an int color from ColorDialog each time its picker's color changes.
 */
public interface ItemStateChangeListener {

    void onItemColorChanged(int color);
}
