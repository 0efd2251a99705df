import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user would: presses buttons and menu items on the event
 * thread, waits for the dialogs they open, and answers the messages they show.
 */
final class Ui {

    private Ui() {
    }

    /** The main window, 900x600 as main shows it, without main's exit on close. */
    static SignalAnalyser window() {
        return onEdt(() -> {
            SignalAnalyser analyser = new SignalAnalyser();
            analyser.setSize(900, 600);
            analyser.setVisible(true);
            return analyser;
        });
    }

    static <T> T onEdt(Callable<T> task) {
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(task.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get();
    }

    static void run(Runnable task) {
        onEdt(() -> {
            task.run();
            return null;
        });
    }

    static void closeAll() {
        run(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** Presses the button later on the event thread, since it may open a modal dialog. */
    static void press(AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick(0));
    }

    static void menu(SignalAnalyser analyser, String menu, String item) {
        press(menuItem(analyser, menu, item));
    }

    static JMenuItem menuItem(SignalAnalyser analyser, String menu, String item) {
        return onEdt(() -> {
            for (int i = 0; i < analyser.getJMenuBar().getMenuCount(); i++) {
                JMenu m = analyser.getJMenuBar().getMenu(i);
                if (!m.getText().equals(menu)) continue;
                for (JMenuItem candidate : all(m.getPopupMenu(), JMenuItem.class)) {
                    if (candidate.getText().equals(item)) return candidate;
                }
            }
            throw new AssertionError("no menu item " + menu + " > " + item);
        });
    }

    static Window waitFor(Predicate<Window> wanted, String what) {
        AtomicReference<Window> found = new AtomicReference<>();
        waitUntil(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (found.get() == null && w.isShowing() && wanted.test(w)) found.set(w);
            }
            return found.get() != null;
        }), "a window showing: " + what);
        return found.get();
    }

    static JDialog dialog(String title) {
        return (JDialog) waitFor(w -> w instanceof JDialog && title.equals(((JDialog) w).getTitle()), title);
    }

    /** Waits for a message box, returns its message and presses its OK button. */
    static String answerMessage() {
        Window box = waitFor(w -> !all(w, JOptionPane.class).isEmpty(), "a message");
        JOptionPane pane = onEdt(() -> all(box, JOptionPane.class).get(0));
        press(onEdt(() -> all(pane, AbstractButton.class).get(0)));
        waitUntil(() -> !box.isShowing(), "the message closes");
        return String.valueOf(pane.getMessage());
    }

    /** Waits until no dialog is showing and the event thread has handled what was queued. */
    static void settle() {
        waitUntil(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) return false;
            }
            return true;
        }), "the dialogs close");
        run(() -> { });
    }

    static void waitUntil(Callable<Boolean> condition, String what) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
                sleep(50);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Every component of the type below root, in the order they were added. */
    static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) found.addAll(all(c, type));
        }
        return found;
    }

    static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
        for (T b : all(root, type)) {
            if (text.equals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    static void type(JTextField field, String text) {
        run(() -> field.setText(text));
    }

    /** The cursor value, then the seven sound-info fields. */
    static List<JTextField> soundInfo(SignalAnalyser analyser) {
        return onEdt(() -> all(all(analyser, SoundInfoPanel.class).get(0), JTextField.class));
    }

    static GraphPanel graph(SignalAnalyser analyser) {
        return onEdt(() -> all(analyser, GraphPanel.class).get(0));
    }

    /** Paints the graph at a fixed size into an image. */
    static BufferedImage paint(GraphPanel graph, int width, int height) {
        return onEdt(() -> {
            graph.setSize(width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            graph.paint(g);
            g.dispose();
            return image;
        });
    }

    /** Writes a mono 8-bit signed .au file holding a sine tone. */
    static File tone(File dir, double hz, float rate, int frames) throws Exception {
        byte[] data = new byte[frames];
        for (int i = 0; i < frames; i++) data[i] = (byte) (100 * Math.sin(2 * Math.PI * hz * i / rate));
        AudioFormat format = new AudioFormat(rate, 8, 1, true, true);
        File file = new File(dir, "tone.au");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
                AudioFileFormat.Type.AU, file);
        return file;
    }

    /** File > Open of the file by its typed path; leaves "Choose File Interval" showing. */
    static JDialog open(SignalAnalyser analyser, File file) {
        menu(analyser, "File", "Open");
        JDialog open = dialog("Open File");
        type(all(open, JTextField.class).get(0), file.getPath());
        press(button(open, JButton.class, "Open"));
        return dialog("Choose File Interval");
    }

    /** File > Open of the file, then Read of the whole file. */
    static void read(SignalAnalyser analyser, File file) {
        press(button(open(analyser, file), JButton.class, "Read"));
        settle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
