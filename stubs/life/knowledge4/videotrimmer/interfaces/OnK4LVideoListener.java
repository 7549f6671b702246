/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
