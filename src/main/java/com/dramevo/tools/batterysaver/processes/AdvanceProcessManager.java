package com.dramevo.tools.batterysaver.processes;

import com.dramevo.tools.batterysaver.processes.models.AndroidAppProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists running processes from /proc/&lt;pid&gt;/cmdline. Since API 24 only the caller's own
 * processes are visible there.
 */
public final class AdvanceProcessManager {

    /** Scanned directory. */
    static File procRoot = new File("/proc");

    public static class Process extends AndroidAppProcess {
        public Process(String name, int pid) {
            super(name, pid);
        }
    }

    /**
     * Every numeric directory whose cmdline, up to the first NUL and trimmed, is not empty.
     * Unreadable entries are skipped; empty, never null, on failure.
     */
    public static List<Process> getRunningProcesses() {
        List<Process> processes = new ArrayList<Process>();
        File[] dirs = procRoot.listFiles();
        if (dirs == null) {
            return processes;
        }
        for (File dir : dirs) {
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            try {
                int pid = Integer.parseInt(dir.getName());
                String name = readCmdline(new File(dir, "cmdline"));
                if (name.length() > 0) {
                    processes.add(new Process(name, pid));
                }
            } catch (Exception e) {
                // unreadable entry: skipped
            }
        }
        return processes;
    }

    /**
     * The processes whose name looks like an app's: it contains '.', and no '/' or whitespace.
     */
    public static List<Process> getRunningAppProcesses() {
        List<Process> processes = new ArrayList<Process>();
        Pattern whitespace = Pattern.compile("\\s");
        for (Process process : getRunningProcesses()) {
            if (process.name.contains(".") && !process.name.contains("/") && !whitespace.matcher(process.name).find()) {
                processes.add(process);
            }
        }
        return processes;
    }

    private static String readCmdline(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) > 0) {
                out.write(b);
            }
            return out.toString("UTF-8").trim();
        } finally {
            in.close();
        }
    }
}
