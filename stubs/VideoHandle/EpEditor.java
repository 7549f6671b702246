/* Working replacement for EpMedia (package VideoHandle), which no registry serves: runs the command with the ffmpeg on this machine. */
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import Jni.FFmpegCmd;

public class EpEditor {
    /**
     * Runs "ffmpeg " + cmd on a thread of its own. The command is split on spaces, as the wrapper
     * does; progress is ffmpeg's reported time against duration (microseconds), from 0 to 1.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (String part : cmd.trim().split(" ")) {
            if (!part.isEmpty()) {
                args.add(part);
            }
        }
        exec(args, duration, listener);
    }

    private static void exec(List<String> args, long duration, OnEditorListener listener) {
        new Thread(() -> FFmpegCmd.exec(args.toArray(new String[0]), duration, listener)).start();
    }

    /**
     * Mixes the video's own sound (videoVolume) with the audio track (audioVolume) into output;
     * the result is as long as the video.
     */
    public static void music(String videoin, String audioin, String output, float videoVolume,
                             float audioVolume, OnEditorListener listener) {
        long duration = 0;
        try {
            Process probe = new ProcessBuilder(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "csv=p=0", videoin)).start();
            String out = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
            probe.waitFor();
            duration = (long) (Double.parseDouble(out.trim()) * 1000000);
        } catch (Exception e) {
            // without a duration the mix still runs; only progress is lost
        }
        String mix = hasAudio(videoin)
                ? "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + audioVolume
                + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]"
                : "[1:a]volume=" + audioVolume + "[aout]";
        exec(Arrays.asList("ffmpeg", "-y", "-i", videoin, "-i", audioin, "-filter_complex", mix,
                "-map", "0:v", "-map", "[aout]", "-c:v", "copy", "-c:a", "aac", "-shortest", output), duration, listener);
    }

    private static boolean hasAudio(String video) {
        try {
            Process probe = new ProcessBuilder(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a",
                    "-show_entries", "stream=index", "-of", "csv=p=0", video)).start();
            String out = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
            probe.waitFor();
            return out != null && !out.trim().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
