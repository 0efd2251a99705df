/*
 * Checks Waveform > Periodical through its dialog: the drawn graph, the aliasing warning and
 * refused input. It then calls GenerateSignal and FastFourierTransform directly to pin down each
 * waveform's sample values and the magnitudes of the transform. The fill helper opens the dialog
 * and types the sampling rate and frequency into its last two text fields. Tests then change the
 * combo boxes and press Draw Graph.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Waveform > Periodical, and the generator and FFT it draws with. */
class PeriodicalWaveformTest {

    @AfterEach
    void closeWindows() {
        // Disposes every window so that the next test finds only its own dialogs.
        Ui.closeAll();
    }

    @Test
    void drawGraphDrawsTheSignalAndItsSpectrum() {
        SignalAnalyser analyser = Ui.window();
        JDialog dialog = fill(analyser, "8000", "500");
        // The first combo box picks the shape and the second the sample count, as the 256 asserted
        // below shows. Both take their items as strings.
        List<JComboBox> boxes = Ui.all(dialog, JComboBox.class);
        Ui.run(() -> {
            boxes.get(0).setSelectedItem("Square");
            boxes.get(1).setSelectedItem("256");
        });
        Ui.press(Ui.button(dialog, JButton.class, "Draw Graph"));
        Ui.settle();

        GraphPanel graph = Ui.graph(analyser);
        assertNotNull(graph.getFFT());
        // True marks a generated waveform. There is no file behind it, so Play stays disabled.
        assertTrue(graph.getWaveform());
        assertEquals(256, graph.getNumberOfSamples());
        assertEquals(8000.0, graph.getSamplingRate());
        assertTrue(SignalAnalyser.zoomOutItem.isEnabled() && SignalAnalyser.zoomInItem.isEnabled());
        assertFalse(SignalAnalyser.playItem.isEnabled());

        // The tallest bar of the spectrum, the lower half, stands at the square wave's 500 Hz.
        int width = 820;
        // The plot spans columns 50 to width - 70, with its base on row height - 51.
        int height = 620;
        BufferedImage image = Ui.paint(graph, width, height);
        int tallestX = 0;
        int tallest = 0;
        for (int x = 51; x < width - 70; x++) {
            // Counts non-white pixels upward from the base until the first white one, which gives
            // the bar's height at this column.
            int bar = 0;
            while ((image.getRGB(x, height - 51 - bar) & 0xffffff) != 0xffffff) bar++;
            if (bar > tallest) {
                tallest = bar;
                tallestX = x;
            }
        }
        // Converts the column back to a frequency the way the Cursor Value does for the spectrum.
        String hz = analyser.calculatePeriodicalFrequency(tallestX, new Rectangle(0, 0, width, height));
        // The tolerance is 8000 / 256 = 31.25 Hz.
        assertEquals(500, Integer.parseInt(hz.replace("Hz", "")), 8000.0 / 256);
    }

    @Test
    void aFrequencyAboveHalfTheSamplingRateDrawsThenWarns() {
        SignalAnalyser analyser = Ui.window();
        // 3000 Hz is above half of 4000 Hz, which is 2000 Hz.
        Ui.press(Ui.button(fill(analyser, "4000", "3000"), JButton.class, "Draw Graph"));

        assertTrue(Ui.answerMessage().endsWith("It results in aliasing"));
        // The warning comes after drawing, so the graph is still drawn.
        assertNotNull(Ui.graph(analyser).getFFT());
    }

    @Test
    void nonNumericInputIsRefusedAndCancelCloses() {
        SignalAnalyser analyser = Ui.window();
        JDialog dialog = fill(analyser, "fast", "1000");
        Ui.press(Ui.button(dialog, JButton.class, "Draw Graph"));

        assertEquals("Please check the input data.", Ui.answerMessage());
        // Refused input leaves the dialog open for correction.
        assertTrue(dialog.isShowing());
        Ui.press(Ui.button(dialog, JButton.class, "Cancel"));
        Ui.settle();
        assertNull(Ui.graph(analyser).getFFT());
    }

    @Test
    void theFourWaveformsHaveTheirShapes() {
        // 250 Hz at 1000 Hz gives four samples a period: 0°, 90°, 180°, 270° and back to 0°.
        assertArrayEquals(new double[] {0, 1, 0, -1, 0}, generate("Sine", 250, 5), 1e-9);
        assertArrayEquals(new double[] {1, 0, -1, 0, 1}, generate("Cosine", 250, 5), 1e-9);
        // Ten samples a period follow the sign of the cosine. cos(2π·100·i/1000) is positive for i
        // = 0 to 2 and 8 to 9, and negative for 3 to 7.
        assertArrayEquals(new double[] {1, 1, 1, -1, -1, -1, -1, -1, 1, 1},
                generate("Square", 100, 10), 1e-9);
        // The slope is 4 × 100 / 1000 = 0.4 per sample. The peak of 1 falls between samples 2 and
        // 3, so both read 0.8.
        assertArrayEquals(new double[] {0, .4, .8, .8, .4, 0, -.4, -.8, -.8, -.4, 0},
                generate("Triangular", 100, 11), 1e-9);
    }

    @Test
    void theTransformPutsAToneInItsBin() {
        double[] signal = new double[64];
        // Eight whole cycles over 64 samples put the sine exactly in bin 8 with no spread, on top
        // of a constant 0.25.
        for (int i = 0; i < signal.length; i++) signal[i] = 0.25 + Math.sin(2 * Math.PI * 8 * i / 64.0);

        double[] magnitudes = new FastFourierTransform().fftMag(signal);

        // A 64-sample input gives 32 magnitudes, half its length.
        assertEquals(32, magnitudes.length);
        for (int k = 0; k < magnitudes.length; k++) {
            // Bin 0 returns the mean, 0.25, and bin 8 returns the sine's amplitude, 1.0. The
            // magnitudes are scaled back to signal amplitudes.
            assertEquals(k == 0 ? 0.25 : k == 8 ? 1.0 : 0.0, magnitudes[k], 1e-9, "bin " + k);
        }
    }

    private static JDialog fill(SignalAnalyser analyser, String samplingRate, String frequency) {
        Ui.menu(analyser, "Waveform", "Periodical");
        JDialog dialog = Ui.dialog("Periodical Waveform");
        List<JTextField> fields = Ui.all(dialog, JTextField.class);
        // The rate and frequency fields are the last two, so any fields before them are left
        // untouched.
        Ui.type(fields.get(fields.size() - 2), samplingRate);
        Ui.type(fields.get(fields.size() - 1), frequency);
        return dialog;
    }

    /** A signal sampled at 1000 Hz. */
    private static double[] generate(String waveform, double frequency, int samples) {
        // Each setting is made before generate. A sampling rate of 1000 fixes the sample spacing
        // used by the cases above.
        GenerateSignal generator = new GenerateSignal();
        generator.setWaveform(waveform);
        generator.setSamplingRate(1000);
        generator.setFrequency(frequency);
        generator.setSamples(samples);
        return generator.generate();
    }
}
