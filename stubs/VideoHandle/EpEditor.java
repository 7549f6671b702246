/* Working replacement for EpMedia (package VideoHandle), which no registry serves: runs the command with the ffmpeg on this machine. */
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs "ffmpeg " + cmd on a thread of its own. The command is split on spaces, as the wrapper
     * does; progress is ffmpeg's reported time against duration (microseconds), from 0 to 1.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        for (String part : cmd.trim().split(" ")) {
            if (!part.isEmpty()) {
                args.add(part);
            }
        }
        new Thread(() -> {
            boolean ok;
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher m = TIME.matcher(line);
                    if (m.find() && duration > 0) {
                        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3));
                        listener.onProgress((float) Math.min(1, seconds * 1000000 / duration));
                    }
                    line.setLength(0);
                }
                ok = process.waitFor() == 0;
            } catch (Exception e) {
                ok = false;
            }
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }).start();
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
        execCmd("-y -i " + videoin + " -i " + audioin + " -filter_complex " + mix
                + " -map 0:v -map [aout] -c:v copy -c:a aac -shortest " + output, duration, listener);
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
