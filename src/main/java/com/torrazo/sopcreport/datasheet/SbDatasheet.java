/*
 * Command-line tool that reads an ensemble source file, converts it into a datasheet through
 * Datasheet, and prints the result or writes it to a file. act returns 0 on success, 10 when the
 * source file does not exist and 11 when writing fails.
 */
package com.torrazo.sopcreport.datasheet;

import com.torrazo.sopclibrary.tools.CmdLineToolBase;
import com.torrazo.sopcreport.EnsembleReport;
import com.torrazo.utilities.AltFile;
import com.torrazo.utilities.AltString;

public class SbDatasheet extends CmdLineToolBase {

    public static enum Switches {
        S_SOURCE, S_OUTPUT
    }

    public static enum Msgs {
        M_COULDNT_WRITE,
        M_NO_SUCH_SOURCE_FILE
    }

    public SbDatasheet() {
        super();
    }

    /** The source file doesn't exist. */
    private static final int RESULT_NO_SOURCE = 10;

    /** Couldn't write a file. */
    private static final int RESULT_NO_WRITE = 11;

    @Override
    public int act() {
        String source = getSwitch(Switches.S_SOURCE);
        String output = getSwitch(Switches.S_OUTPUT);

        // Checked before EnsembleReport.create, so a missing path yields code 10 instead of a
        // failure while loading.
        if (!AltFile.isExistingFile(source)) {
            logError(Msgs.M_NO_SUCH_SOURCE_FILE, source);
            return RESULT_NO_SOURCE;
        }

        EnsembleReport er = EnsembleReport.create(source);
        String datasheetHtml = Datasheet.ensembleReportToDatasheet(er);
        // A blank or missing output switch sends the HTML to print instead of a file.
        if (AltString.isBlank(output)) {
            print(datasheetHtml);
        } else {
            boolean wrote = AltFile.writeFile(output, datasheetHtml);
            if (!wrote) {
                logError(Msgs.M_COULDNT_WRITE, output);
                return RESULT_NO_WRITE;
            }
        }

        return 0;
    }

    public static void main(String... argv) {
        SbDatasheet t = new SbDatasheet();
        // The JVM exits with whatever code runTheTool returns.
        int resultCode = t.runTheTool(argv);
        System.exit(resultCode);
    }
}
