/*
 * Checks the main window as main builds it, the Help window, both ways the program exits, the zoom
 * levels and the Cursor Value. The Cursor Value turns a mouse position over the graph into a time
 * or frequency. Most tests first draw the Periodical dialog's default sine so the graph has
 * something to read. The cursor arithmetic is checked both with mouse events dispatched to the
 * GraphPanel and with direct calls on a fixed 820x620 rectangle.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window: start, Help, Exit, Zoom and the Cursor Value. */
class SignalAnalyserTest {

    @TempDir
    File dir;

    @AfterEach
    void closeWindows() {
        // Disposes every window, including those that main opened, so each test starts without
        // leftovers.
        Ui.closeAll();
    }

    @Test
    void mainShowsTheEmptyWindow() {
        SignalAnalyser.main(new String[0]);
        // Main shows the window asynchronously, so this polls until a SignalAnalyser is showing.
        SignalAnalyser analyser = (SignalAnalyser) Ui.waitFor(w -> w instanceof SignalAnalyser, "the window");

        assertEquals("Signal Analyser", analyser.getTitle());
        assertEquals(900, analyser.getWidth());
        assertEquals(600, analyser.getHeight());
        JMenuBar bar = analyser.getJMenuBar();
        String[] menus = {"File", "Waveform", "View", "Tool", "Help"};
        for (int i = 0; i < menus.length; i++) assertEquals(menus[i], bar.getMenu(i).getText());
        GraphPanel graph = Ui.graph(analyser);
        assertEquals(Color.white, graph.getBackground());
        assertNull(graph.getFFT());
        // The graph's parent is a viewport, and the viewport's parent is a scroll pane.
        assertTrue(graph.getParent().getParent() instanceof JScrollPane);
        List<JTextField> info = Ui.soundInfo(analyser);
        // The eight fields are the Cursor Value followed by seven sound-info fields.
        assertEquals(8, info.size());
        for (JTextField field : info) assertEquals("", field.getText());
        assertFalse(SignalAnalyser.zoomOutItem.isEnabled() || SignalAnalyser.zoomInItem.isEnabled());
        assertFalse(SignalAnalyser.playItem.isEnabled());
    }

    @Test
    void helpContentsShowsTheHelpUntilOk() {
        SignalAnalyser analyser = Ui.window();
        Ui.menu(analyser, "Help", "Contents");
        HelpWindow help = (HelpWindow) Ui.waitFor(w -> w instanceof HelpWindow, "the help");

        assertEquals("About Signal Analyser", help.getTitle());
        String text = Ui.onEdt(() -> Ui.all(help, JTextArea.class).get(0).getText());
        // The text is passed as the failure message, so a failed check prints it.
        assertTrue(text.contains("File->Open") && text.contains("Tool->Play"), text);
        Ui.press(Ui.button(help, JButton.class, "OK"));
        // isDisplayable turns false only once OK has disposed the window, not merely hidden it.
        Ui.waitUntil(() -> !help.isDisplayable(), "the help closes");
    }

    @Test
    @SuppressWarnings("removal")
    void exitAndClosingTheWindowEndTheProgram() {
        List<Integer> exits = new CopyOnWriteArrayList<>();
        // Every permission is allowed. Only System.exit is turned into a SecurityException, after
        // its status is recorded. The list is thread-safe because the exit runs on the event
        // thread.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SignalAnalyser.main(new String[0]);
            SignalAnalyser analyser = (SignalAnalyser) Ui.waitFor(w -> w instanceof SignalAnalyser, "the window");
            // The SecurityException thrown on the event thread comes back from Ui.run wrapped in a
            // RuntimeException.
            assertThrows(RuntimeException.class, () -> Ui.run(Ui.menuItem(analyser, "File", "Exit")::doClick));
            assertEquals(List.of(0), exits);
            assertThrows(RuntimeException.class,
                    () -> Ui.run(() -> analyser.dispatchEvent(new WindowEvent(analyser, WindowEvent.WINDOW_CLOSING))));
            assertEquals(List.of(0, 0), exits);
        } finally {
            // Removes the manager so later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    void zoomHasThreeLevelsAndScrollsAtTheLargest() {
        SignalAnalyser analyser = Ui.window();
        drawDefaultWaveform(analyser);
        GraphPanel graph = Ui.graph(analyser);
        JScrollPane scroller = (JScrollPane) graph.getParent().getParent();

        zoom(analyser, "Zoom In", 1.2);
        // A second Zoom In stays at 1.2, and below two Zoom Outs stay at 0.8. So the levels are
        // 0.8, 1.0 and 1.2.
        zoom(analyser, "Zoom In", 1.2);
        Ui.waitUntil(() -> scroller.getHorizontalScrollBar().isShowing(), "scroll bars at 1.2");
        // Scrolled to the far end, the plot and the Cursor Value keep to the panel's own origin.
        Ui.run(() -> scroller.getHorizontalScrollBar().setValue(scroller.getHorizontalScrollBar().getMaximum()));
        Rectangle r = Ui.onEdt(graph::getBounds);
        // A negative x means the panel is scrolled left inside its viewport.
        assertTrue(r.x < 0);
        assertEquals(graph.getForeground().getRGB(), Ui.paint(graph, r.width, r.height).getRGB(50, r.height - 60));
        // The middle of the plot, in the upper half. 128 samples at 4000 Hz last 32 ms, so the
        // middle reads 16.0ms.
        move(graph, 50 + (r.width - 120) / 2, r.height / 4);
        assertEquals("16.0ms", Ui.soundInfo(analyser).get(0).getText());
        zoom(analyser, "Zoom Out", 1.0);
        Ui.waitUntil(() -> !scroller.getHorizontalScrollBar().isShowing(), "no scroll bars at 1.0");
        zoom(analyser, "Zoom Out", 0.8);
        zoom(analyser, "Zoom Out", 0.8);
        int viewport = graph.getParent().getWidth();
        // The width at 0.8 is the viewport's width times 0.8, truncated to an int.
        Ui.waitUntil(() -> graph.getPreferredSize().width == (int) (viewport * 0.8), "the graph at 0.8");
    }

    @Test
    void cursorValueReadsTheGraphUnderTheMouse() throws Exception {
        SignalAnalyser analyser = Ui.window();
        GraphPanel graph = Ui.graph(analyser);
        JTextField cursor = Ui.soundInfo(analyser).get(0);
        // The bounds are taken once and reused for every move below.
        Rectangle r = graph.getBounds();

        drawDefaultWaveform(analyser);
        // The plot leaves 50 pixels on the left and 70 on the right, 120 in all.
        int plot = r.width - 120;
        move(graph, 50 + plot / 2, r.height / 4);
        assertEquals(16.0, Double.parseDouble(cursor.getText().replace("ms", "")), 0.1);
        // The lower half shows the spectrum from 0 to 2000 Hz, half of 4000, so its middle reads
        // 1000 Hz.
        move(graph, 50 + plot / 2, r.height * 3 / 4);
        assertEquals(1000, Integer.parseInt(cursor.getText().replace("Hz", "")), 5);

        Ui.read(analyser, Ui.tone(dir, 1000, 8000f, 8000));
        // After reading a file, the height is a spectrogram from 0 to 4000 Hz. A quarter of the
        // way up from the base row height - 50 reads 1000 Hz.
        move(graph, r.width / 2, r.height - 50 - (r.height - 120) / 4);
        assertEquals(1000, Integer.parseInt(cursor.getText().replace("Hz", "")), 10);

        // Leaving the graph empties the Cursor Value.
        Ui.run(() -> graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false)));
        assertEquals("", cursor.getText());

        Ui.menu(analyser, "File", "Clear");
        Ui.settle();
        move(graph, r.width / 2, r.height / 2);
        // With nothing drawn after Clear, moving the mouse leaves the field empty.
        assertEquals("", cursor.getText());
    }

    @Test
    void cursorArithmeticFollowsThePlotArea() {
        SignalAnalyser analyser = Ui.window();
        drawDefaultWaveform(analyser);
        // A fixed rectangle makes the results independent of the window. The plot spans x 50 to
        // 750 and y 50 to 570.
        Rectangle r = new Rectangle(0, 0, 820, 620);

        // x = 50 + (820 - 120) / 2 = 400, the middle of the 32 ms sine.
        assertEquals("16.0ms", analyser.calculatePeriodicalTime(400, r));
        assertEquals("1000Hz", analyser.calculatePeriodicalFrequency(400, r));
        // y = 320 is 250 of the 500 rows above the base row 570. At half of 2000 Hz, that reads
        // 1000 Hz using the last drawn rate of 4000 Hz. At 570 itself it reads 0 Hz.
        assertEquals("1000Hz", analyser.calculateNPeriodicalFrequency(320, r));
        assertEquals("0Hz", analyser.calculateNPeriodicalFrequency(570, r));
    }

    /** Waveform > Periodical with the dialog's defaults: a 1000 Hz sine, 128 samples at 4000 Hz. */
    static void drawDefaultWaveform(SignalAnalyser analyser) {
        Ui.menu(analyser, "Waveform", "Periodical");
        Ui.press(Ui.button(Ui.dialog("Periodical Waveform"), JButton.class, "Draw Graph"));
        Ui.settle();
    }

    private static void zoom(SignalAnalyser analyser, String item, double expected) {
        Ui.menu(analyser, "View", item);
        Ui.settle();
        // Checks the zoom factor, which is exact to within 1e-9.
        assertEquals(expected, Ui.graph(analyser).getZoom(), 1e-9);
    }

    private static void move(GraphPanel graph, int x, int y) {
        // The event is dispatched on the event thread and waited for, so the Cursor Value is
        // already updated when move returns.
        Ui.run(() -> graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)));
    }
}
