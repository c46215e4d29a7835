package melsazo.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import melsazo.dto.AppPaths;

/**
 * The program's log: timestamped lines appended to DATA024 in the data folder.
 */
public class Log {

    public static void init() {
        // FileWriter creates no folders, so the data folder must exist before the first line.
        new java.io.File(AppPaths.getDataDir()).mkdirs();
        write("Log started");
    }

    /**
     * Synchronized so that lines from several threads do not interleave. The file is opened in
     * append mode for each line. A line that cannot be written goes to standard output instead.
     */
    public static synchronized void write(String text) {
        String line = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()) + " " + text;
        try (PrintWriter out = new PrintWriter(new FileWriter(AppPaths.getDataDir() + java.io.File.separator + "DATA024", true))) {
            out.println(line);
        } catch (IOException ex) {
            System.out.println(line);
        }
    }
}
