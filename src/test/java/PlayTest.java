import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tool > Play, through the stand-in sound device of stubs/. */
class PlayTest {

    @TempDir
    File dir;

    @Test
    void playPlaysTheOpenedFileOnce() throws Exception {
        SignalAnalyser analyser = Ui.window();
        // Read is what enables Play; before any Open the item is switched on the same way.
        SignalAnalyser.setPlayItem();
        Ui.menu(analyser, "Tool", "Play");
        assertEquals("Can`t read the file.", Ui.answerMessage());

        Ui.read(analyser, Ui.tone(dir, 440, 8000f, 4000));
        PrintStream out = System.out;
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        System.setOut(new PrintStream(played, true));
        try {
            Ui.menu(analyser, "Tool", "Play");
            Ui.settle();
        } finally {
            System.setOut(out);
        }

        assertEquals("stand-in sound device: playing 4000 frames of PCM_SIGNED 8000.0 Hz, 8 bit, mono, 1 bytes/frame",
                played.toString().strip());

        // Playing again closes the clip of the Play before.
        Ui.menu(analyser, "Tool", "Play");
        Ui.settle();
        Mixer device = AudioSystem.getMixer(Arrays.stream(AudioSystem.getMixerInfo())
                .filter(info -> info.getName().equals("Stand-in sound device")).findFirst().get());
        assertEquals(1, device.getSourceLines().length);
    }
}
