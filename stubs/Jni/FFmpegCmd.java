/* Working replacement for EpMedia (package Jni), which no registry serves: runs the command with the ffmpeg on this machine. */
package Jni;

import VideoHandle.OnEditorListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs the argument list (cmds[0] is "ffmpeg") and returns when it ends; progress is ffmpeg's
     * reported time against duration (microseconds), from 0 to 1.
     */
    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList(cmds));
        args.add(1, "-nostdin");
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
    }
}
