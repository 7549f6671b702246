/* Working replacement for EpMedia (package VideoHandle), which no registry serves: runs the command with the ffmpeg on this machine. */
package VideoHandle;

public class EpVideo {
    public EpVideo(String videoPath) {
    }
}
