/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer.view;

public class Thumb {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    int index;
    float value;
    int widthBitmap;

    public int getWidthBitmap() {
        return widthBitmap;
    }
}
