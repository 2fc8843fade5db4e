/*
 * Shared names: the temp file for picked photos and the gallery folder under external storage.
 */
package nordatra.bakraeid;

public class Constants {

    public static final String TMP_FILE_NAME = "tmpfile.jpeg";
    public static String D_NAME = "BAKRA EID";
}
