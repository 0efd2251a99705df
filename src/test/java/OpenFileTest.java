/*
 * Drives the main window through File > Open, the Choose File Interval dialog and File > Clear. Ui
 * helpers type paths, press buttons later on the event thread and answer each message box. The
 * tests then check the sound-info fields, the GraphPanel's state and whether the Zoom and Play
 * menu items are enabled. Each test writes its own tone file into a fresh temporary directory.
 * Every window is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Open, Choose File Interval and File > Clear. */
class OpenFileTest {

    /**
     * JUnit gives each test its own directory, so the tone.au that Ui.tone writes never carries
     * over from another test.
     */
    @TempDir
    File dir;

    @AfterEach
    void closeWindows() {
        // Disposes every window, including a dialog that a failed assertion left open, so that
        // waitFor in the next test can't find a leftover dialog or message box.
        Ui.closeAll();
    }

    @Test
    void readingTheWholeFileFillsTheInfoAndDrawsItsSpectrogram() throws Exception {
        SignalAnalyser analyser = Ui.window();
        // The tone is 16000 frames at 8000 frames per second, which is two seconds of 8-bit signed
        // mono at one byte per frame.
        File file = Ui.tone(dir, 1000, 8000f, 16000);

        Ui.read(analyser, file);

        // The first field is the Cursor Value, which stays empty because no mouse event has
        // reached the graph yet. The seven sound-info fields follow it.
        List<String> info = Ui.onEdt(() -> Ui.soundInfo(analyser).stream().map(JTextField::getText).toList());
        // The last field must equal the file's size on disk, so it counts the AU header as well as
        // the 16000 data bytes.
        assertEquals(List.of("", "8000.0 fps", "8bits", "8000.0 fps", "1byte(s)", "16000", "mono",
                file.length() + "bytes"), info);
        GraphPanel graph = Ui.graph(analyser);
        assertNotNull(graph.getFFT());
        // False here marks a graph drawn from a file. A Periodical waveform sets it to true.
        assertFalse(graph.getWaveform());
        // Reading the whole file keeps all 16000 frames.
        assertEquals(16000, graph.getFrameLength());
        assertEquals(8000.0, graph.getSamplingRate());
        assertTrue(SignalAnalyser.zoomOutItem.isEnabled() && SignalAnalyser.zoomInItem.isEnabled());
        assertTrue(SignalAnalyser.playItem.isEnabled());
    }

    @Test
    void theSpectrogramDrawsAToneLevelWithItsFrequency() throws Exception {
        SignalAnalyser analyser = Ui.window();
        Ui.read(analyser, Ui.tone(dir, 1000, 8000f, 16000));
        GraphPanel graph = Ui.graph(analyser);
        // The graph is painted at a fixed size so that the pixel positions below don't depend on
        // the window. The plot spans rows 50 to height - 50, and the newest column lies 60 pixels
        // from the right edge.
        int width = 820;
        int height = 620;
        BufferedImage image = Ui.paint(graph, width, height);

        // The darkest row of the newest column, read back as the Cursor Value reads it.
        int x = width - 60;
        int darkest = height - 50;
        for (int y = height - 50; y >= 50; y--) {
            // Compares only the blue channel, where a lower value is darker. The scan runs from
            // the bottom up and replaces only on a strictly darker pixel, so among equal pixels it
            // keeps the lowest row.
            if ((image.getRGB(x, y) & 0xff) < (image.getRGB(x, darkest) & 0xff)) darkest = y;
        }
        // Converts the row to a frequency with the same method the Cursor Value uses.
        String hz = analyser.calculateNPeriodicalFrequency(darkest, new Rectangle(0, 0, width, height));
        // The tolerance is 8000 / 512 = 15.625 Hz either side of 1000.
        assertEquals(1000, Integer.parseInt(hz.replace("Hz", "")), 8000.0 / 512);
    }

    @Test
    void openReportsAMissingFileAndAFileThatIsNotSound() throws Exception {
        SignalAnalyser analyser = Ui.window();
        Ui.menu(analyser, "File", "Open");
        JDialog open = Ui.dialog("Open File");
        // The first text field of Open File holds the path.
        JTextField path = Ui.all(open, JTextField.class).get(0);

        Ui.type(path, new File(dir, "missing.au").getPath());
        Ui.press(Ui.button(open, JButton.class, "Open"));
        assertEquals("The file doesn`t exist.", Ui.answerMessage());
        // A missing file leaves Open File showing, so the user can type another path.
        assertTrue(open.isShowing());

        File text = new File(dir, "notes.au");
        // The file has an .au name but holds plain text.
        Files.writeString(text.toPath(), "not a sound at all");
        Ui.type(path, text.getPath());
        Ui.press(Ui.button(open, JButton.class, "Open"));
        assertTrue(Ui.answerMessage().startsWith("The file is not a sound file, "));
        // Unlike a missing file, this error closes Open File. Settle waits until no dialog is
        // showing and would time out otherwise.
        Ui.settle();

        // A file that stops being sound while the interval is chosen is reported, and nothing drawn.
        File tone = Ui.tone(dir, 500, 8000f, 4000);
        JDialog interval = Ui.open(analyser, tone);
        // The file was valid sound when Open accepted it. The error comes only at Read, so Read
        // loads the file from disk again.
        Files.writeString(tone.toPath(), "not a sound any more");
        Ui.press(Ui.button(interval, JButton.class, "Read"));
        assertTrue(Ui.answerMessage().startsWith("The file is not a sound file, "));
        // The interval dialog stays open after the error, unlike Open File.
        assertTrue(interval.isShowing());
        Ui.press(Ui.button(interval, JButton.class, "Cancel"));
        Ui.settle();

        Ui.menu(analyser, "File", "Open");
        Ui.press(Ui.button(Ui.dialog("Open File"), JButton.class, "Cancel"));
        Ui.settle();
        // Nothing was drawn by any of the failed attempts above.
        assertNull(Ui.graph(analyser).getFFT());
    }

    @Test
    void aPartOfTheFileIsCheckedThenDrawn() throws Exception {
        SignalAnalyser analyser = Ui.window();
        // The tone is 4000 frames, half a second at 8000 Hz.
        File file = Ui.tone(dir, 500, 8000f, 4000);
        Ui.menu(analyser, "File", "Open");
        JDialog open = Ui.dialog("Open File");
        Ui.press(Ui.button(open, JButton.class, "Choose File"));
        // The chooser may sit in a window of any title, so this waits for whichever showing window
        // holds a JFileChooser.
        JFileChooser chooser = Ui.all(Ui.waitFor(w -> !Ui.all(w, JFileChooser.class).isEmpty(), "the chooser"),
                JFileChooser.class).get(0);
        Ui.run(() -> {
            chooser.setSelectedFile(file);
            // Selecting and approving on the event thread acts as the user's choice.
            chooser.approveSelection();
        });
        Ui.waitUntil(() -> !chooser.isShowing(), "the chooser closes");
        // The approved path is copied into the Open File path field.
        assertEquals(file.getPath(), Ui.onEdt(() -> Ui.all(open, JTextField.class).get(0).getText()));
        Ui.press(Ui.button(open, JButton.class, "Open"));
        JDialog interval = Ui.dialog("Choose File Interval");

        List<JTextField> fromTo = Ui.all(interval, JTextField.class);
        // From can't be edited while the whole file is selected.
        assertFalse(fromTo.get(0).isEditable());
        Ui.press(Ui.button(interval, JCheckBox.class, "a part of file"));
        Ui.waitUntil(() -> fromTo.get(0).isEditable() && fromTo.get(1).isEditable(), "From and To editable");
        // Ticking a part of the file deselects the whole-file box, so the two boxes act as a pair
        // of exclusive choices.
        assertFalse(Ui.button(interval, JCheckBox.class, "the whole file").isSelected());

        JButton read = Ui.button(interval, JButton.class, "Read");
        // Each case gives From, To and the expected message. The samples counted are To - From, so
        // 5 to 6 gives 1, which is too few. 4001 passes the file's 4000 frames, and "ten" is not a
        // number.
        String[][] wrong = {
            {"5", "6", "The file interval must have, at least, two samples."},
            {"0", "4001", "Can`t read the file due to the incorrect interval."},
            {"0", "ten", "Please check the input data."},
            // Past the 4000 bytes read, however many Reads came before.
            {"0", "4000", "Please check the input data."},
        };
        // The same dialog is reused for every case, and each error must leave it open.
        for (String[] c : wrong) {
            Ui.type(fromTo.get(0), c[0]);
            Ui.type(fromTo.get(1), c[1]);
            Ui.press(read);
            assertEquals(c[2], Ui.answerMessage());
            assertTrue(interval.isShowing());
        }

        Ui.type(fromTo.get(0), "1000");
        // 3048 - 1000 = 2048, the frame length asserted below.
        Ui.type(fromTo.get(1), "3048");
        Ui.press(read);
        Ui.settle();
        GraphPanel graph = Ui.graph(analyser);
        assertNotNull(graph.getFFT());
        assertEquals(2048, graph.getFrameLength());
        assertTrue(SignalAnalyser.playItem.isEnabled());
    }

    @Test
    void cancellingTheIntervalDrawsNothing() throws Exception {
        SignalAnalyser analyser = Ui.window();
        JDialog interval = Ui.open(analyser, Ui.tone(dir, 500, 8000f, 4000));
        Ui.press(Ui.button(interval, JButton.class, "Cancel"));
        Ui.settle();
        assertNull(Ui.graph(analyser).getFFT());
        // Cancel draws nothing and leaves Play disabled.
        assertFalse(SignalAnalyser.playItem.isEnabled());
    }

    @Test
    void clearEmptiesTheGraphAndTheInfo() throws Exception {
        SignalAnalyser analyser = Ui.window();
        Ui.read(analyser, Ui.tone(dir, 1000, 8000f, 8000));

        Ui.menu(analyser, "File", "Clear");
        Ui.settle();

        // After Clear, the graph and every info field are empty, and Zoom and Play are disabled.
        assertNull(Ui.graph(analyser).getFFT());
        for (JTextField field : Ui.soundInfo(analyser)) assertEquals("", field.getText());
        assertFalse(SignalAnalyser.zoomOutItem.isEnabled() || SignalAnalyser.zoomInItem.isEnabled());
        assertFalse(SignalAnalyser.playItem.isEnabled());
    }
}
