/*
 * Copies a UTF-8 text file, named by the first argument, into a Cp1252 file named by the second,
 * line by line. A byte order mark at the start of the first line is dropped, and every line ending
 * becomes the platform line separator.
 */
package com.networkbench.agent.compile.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Utf8ToAnsi {
    public static final String BOM = "\ufeff";

    public Utf8ToAnsi() {
    }

    public static void main(String[] args) throws Exception {
        // Exits with status 1 unless exactly two arguments are given.
        if(args.length != 2) {
            System.out.println("Usage : java UTF8ToAnsiUtils utf8file ansifile");
            System.exit(1);
        }

        FileInputStream fis = new FileInputStream(args[0]);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
        FileOutputStream fos = new FileOutputStream(args[1]);
        // Characters that Cp1252 cannot represent are written as the encoder's replacement
        // character rather than causing an error.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "Cp1252"));
        String line = null;

        boolean notStripped;
        String output;
        // only the first line can carry the byte order mark
        for(notStripped = true; (line = reader.readLine()) != null; writer.flush()) {
            if(notStripped) {
                line = stripBom(line);
                notStripped = false;
            }

            // A separator follows every line, the last included, even if the input did not end
            // with a line break.
            output = line + System.getProperty("line.separator");
            writer.write(output);
        }

        writer.close();
        reader.close();
    }

    /**
     * Removes at most one leading mark; one appearing later in the line is kept.
     */
    private static String stripBom(String s) {
        if(s.startsWith("\ufeff")) {
            s = s.substring("\ufeff".length());
        }

        return s;
    }
}
