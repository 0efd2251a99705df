/*
 * Main window of the analyser: a menu bar, a scrollable GraphPanel and a SoundInfoPanel below it.
 * The menus open the OpenFile, PeriodicalWaveform and help dialogs, clear the display, zoom and
 * play the opened file. The graph and info panels are created once and handed to the dialogs,
 * which write results into them. The Zoom and Play menu items are static so other classes can
 * switch them on through the static setters without a window reference. Mouse motion over the
 * graph converts the pointer position into a time or frequency readout in the info panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SignalAnalyser extends JFrame {

	/**
	 * Zoom In, Zoom Out and Play start disabled and are enabled only through the static setters.
	 */
	public SignalAnalyser() {

	    setTitle("Signal Analyser");
	    JMenuBar menuBar = new JMenuBar();
	    fileMenu.setMnemonic(KeyEvent.VK_F);
	    waveformMenu.setMnemonic(KeyEvent.VK_W);
	    viewMenu.setMnemonic(KeyEvent.VK_V);
	    toolMenu.setMnemonic(KeyEvent.VK_T);
	    helpMenu.setMnemonic(KeyEvent.VK_H);
	    menuBar.add(fileMenu);
	    menuBar.add(waveformMenu);
	    menuBar.add(viewMenu);
	    menuBar.add(toolMenu);
	    menuBar.add(helpMenu);
	    setJMenuBar(menuBar);
	    JMenuItem fileItem = new JMenuItem("Open", KeyEvent.VK_O);
	    fileItem.addActionListener(new Open());
	    fileMenu.add(fileItem);
	    JMenuItem clearItem = new JMenuItem("Clear", KeyEvent.VK_C);
	    clearItem.addActionListener(new Clear());
	    fileMenu.add(clearItem);
	    fileMenu.addSeparator();
	    JMenuItem exitItem = new JMenuItem("Exit", KeyEvent.VK_E);
	    exitItem.addActionListener(new Exit());
	    fileMenu.add(exitItem);
	    JMenuItem waveformItem = new JMenuItem("Periodical");
	    waveformItem.addActionListener(new Waveform());
	    waveformMenu.add(waveformItem);
	    zoomOutItem.setEnabled(false);
	    zoomOutItem.addActionListener(new ZoomOut());
	    viewMenu.add(zoomOutItem);
	    zoomInItem.setEnabled(false);
	    zoomInItem.addActionListener(new ZoomIn());
	    viewMenu.add(zoomInItem);
	    playItem.setEnabled(false);
	    playItem.addActionListener(new Play());
	    toolMenu.add(playItem);
	    JMenuItem helpContents = new JMenuItem("Contents");
	    helpContents.addActionListener(new Contents());
	    helpMenu.add(helpContents);
	    Container contentPane = getContentPane();
	    contentPane.setLayout(new BorderLayout());
	    graph.setBackground(Color.white);
	    graph.setCursor(cursor);
	    graph.addMouseListener(new GraphMouse(this));
	    graph.addMouseMotionListener(new GraphMouseMotion(this));
	    scroller = new JScrollPane(graph);
	    contentPane.add("Center", scroller);
	    contentPane.add("South", soundInfo);

	}

	static void setViewItem() {

	    zoomOutItem.setEnabled(true);
	    zoomInItem.setEnabled(true);

	}

	static void setViewItemOff() {

	    zoomOutItem.setEnabled(false);
	    zoomInItem.setEnabled(false);

	}

	static void setPlayItem() {

	    playItem.setEnabled(true);

	}

	static void setPlayItemOff() {

	    playItem.setEnabled(false);

	}

	static class GraphMouse extends MouseAdapter {

	    private final SignalAnalyser analyser;

	    GraphMouse(SignalAnalyser analyser) {
	        this.analyser = analyser;
	    }

	    /**
	     * Blanks the readout when the pointer leaves the graph, so a stale value is not left
	     * showing.
	     */
	    public void mouseExited(MouseEvent e) {

		analyser.soundInfo.setCursorValue("");

	    }

	}

	static class GraphMouseMotion extends MouseMotionAdapter {

	    private final SignalAnalyser analyser;

	    GraphMouseMotion(SignalAnalyser analyser) {
	        this.analyser = analyser;
	    }

	    /**
	     * The readout depends on what the graph shows. It is blank when the graph has no FFT and
	     * is a vertical frequency axis when getWaveform is false. Otherwise it shows time above
	     * the middle line and frequency below it.
	     */
	    public void mouseMoved(MouseEvent e) {

		Rectangle r = new Rectangle(analyser.graph.getSize());
		// When zoomed out, the rectangle is shrunk by the zoom factor. The int fields truncate, so
		// a 900-pixel width at zoom 0.8 becomes 720.
		if(analyser.graph.getZoom() < 1.0) {

		    r.width *= analyser.zoom;
		    r.height *= analyser.zoom;

		}

		if(analyser.graph.getFFT() == null)	    analyser.soundInfo.setCursorValue("");
		else {

		if(!analyser.graph.getWaveform())
		    analyser.soundInfo.setCursorValue(analyser.calculateNPeriodicalFrequency(e.getY(), r));
		else {

		    // Lower half shows the spectrum, upper half the time signal
		    int midLine = r.y + r.height / 2 + 10;
		    if(e.getY() > midLine) analyser.soundInfo.setCursorValue(analyser.calculatePeriodicalFrequency(e.getX(), r));
		    else analyser.soundInfo.setCursorValue(analyser.calculatePeriodicalTime(e.getX(), r));

		}

		}

	    }

	}

	/**
	 * Maps x onto an axis that starts 50 pixels right of r.x and spans r.width - 120 pixels,
	 * scaled to the signal's duration N / samplingRate. The product is taken in tenths of a
	 * millisecond and truncated, then divided by 10 to keep one decimal. For example, 128 samples
	 * at 4000 Hz last 0.032 s, and a pointer halfway along gives 0.016 * 10000 = 160, shown as
	 * 16.0ms.
	 */
	String calculatePeriodicalTime(int n, Rectangle r) {

	    double time = (int)(graph.getNumberOfSamples() / graph.getSamplingRate() *
			((n - r.x - 50) / (double)(r.width - 120)) * 10000);
	    time /= 10.0;

	    return time + "ms";

	}

	/**
	 * Uses the same horizontal span but scales it to 0 .. samplingRate / 2. For width 900 and rate
	 * 4000, a pointer 390 pixels past the axis start gives 390 * 4000 / (2 * 780) = 1000Hz.
	 */
	String calculatePeriodicalFrequency(int n, Rectangle r) {

	    int f = (int)((n - 50 - r.x) * graph.getSamplingRate() /
		(2 * (r.width - 120)));

	    return f + "Hz";

	}

	/**
	 * Vertical version, measured upward from 50 pixels above the bottom over height - 120 pixels.
	 * With height 600 and rate 4000, y = 550 gives 0Hz and y = 70 gives 480 * 4000 / 960 = 2000Hz.
	 */
	String calculateNPeriodicalFrequency(int n, Rectangle r) {

	    int f = (int)((r.height - 50 - n) * graph.getSamplingRate() /
		(2 * (r.height - 120)));

	    return f + "Hz";

	}

	class Open implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		// A new dialog replaces openFile on every Open, so Play later uses the path from the most
		// recently opened dialog.
		openFile = new OpenFile(null, graph, soundInfo);
		openFile.setSize(550, 150);
		openFile.setVisible(true);

	    }

	}

	class Clear implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		// Resets the graph and blanks every format field, then disables Play and the zoom items
		// since nothing is left to act on.
		graph.draw(null);
		soundInfo.setSamplingRate("");
		soundInfo.setSampleSize("");
		soundInfo.setFrameRate("");
		soundInfo.setFrameSize("");
		soundInfo.setFrameLength("");
		soundInfo.setChannels("");
		soundInfo.setByteLength("");
		setPlayItemOff();
		setViewItemOff();

	    }

	}

	class Exit implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		System.exit(0);

	    }

	}

	class Waveform implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		PeriodicalWaveform pw = new PeriodicalWaveform(null, graph);
		pw.setSize(600, 180);
		pw.setVisible(true);

	    }

	}

	class ZoomOut implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		// Steps of 0.2, clamped on both sides, keep zoom between 0.8 and 1.2. The mouse readout
		// reads the same field.
		zoom -= 0.2;
		if(zoom < 0.8) zoom = 0.8;
		graph.setZoom(zoom);

	    }

	}

	class ZoomIn implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		zoom += 0.2;
		if(zoom > 1.2) zoom = 1.2;
		graph.setZoom(zoom);

	    }

	}

	class Play implements ActionListener {

	    /**
	     * Kept across presses because one Play listener serves the menu item for the window's
	     * lifetime.
	     */
	    private Clip clip;

	    public void actionPerformed(ActionEvent e) {

		String fileName = "";

		try {

		    // Before any Open dialog exists, openFile is null and this call throws; that is
		    // reported as an unreadable file.
		    fileName = openFile.getFileName();

		} catch (Exception fe) {

    		    JOptionPane.showMessageDialog(null,
			"Can`t read the file.", "", JOptionPane.ERROR_MESSAGE);
		    return;
		
		}
		AudioInputStream is = null;

		try {

		    is = AudioSystem.getAudioInputStream(new File(fileName));

		} catch (Exception ie) {

    		    JOptionPane.showMessageDialog(null,
			"Can`t read the file.", "", JOptionPane.ERROR_MESSAGE);
		    return;

		}
		AudioFormat format = is.getFormat();
		DataLine.Info info = new DataLine.Info(Clip.class, format);

		try {

		    // The clip of the previous Play is closed before a new line is taken.
		    if(clip != null) clip.close();
		    clip = (Clip)AudioSystem.getLine(info);
		    clip.open(is);
	
		} catch (LineUnavailableException de) {

    		    JOptionPane.showMessageDialog(null,
			"Audio Device Unavailable", "", JOptionPane.ERROR_MESSAGE);
		    return;

		} catch (Exception ise) {

    		    JOptionPane.showMessageDialog(null,
			"Can`t read the file.", "", JOptionPane.ERROR_MESSAGE);
		    return;

		} finally {

		    // The clip holds the data once opened, so the stream is no longer needed.
		    try { is.close(); } catch (IOException ce) { }

		}

		// loop(0) plays the clip once without repeating, and the call returns without waiting for
		// playback to finish.
		clip.loop(0);

	    }

	}

	class Contents implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		HelpWindow helpWindow = new HelpWindow();
		helpWindow.setSize(400, 300);
		helpWindow.setVisible(true);

	    }

	}

	public static void main(String[] args) {

	    SignalAnalyser analyser = new SignalAnalyser();
	    analyser.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    System.exit(0);
		}
	    });
	    analyser.setSize(900, 600);
	    analyser.setVisible(true);

	}

	private JMenu fileMenu = new JMenu("File");
	private JMenu waveformMenu = new JMenu("Waveform");
	private JMenu viewMenu = new JMenu("View");
	private JMenu toolMenu = new JMenu("Tool");
	private JMenu helpMenu = new JMenu("Help");
	private OpenFile openFile;
	private GraphPanel graph = new GraphPanel();
	private SoundInfoPanel soundInfo = new SoundInfoPanel();
	private JScrollPane scroller;
	private Cursor cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
	private double zoom = 1.0;
	static JMenuItem zoomOutItem = new JMenuItem("Zoom Out", KeyEvent.VK_U);
	static JMenuItem zoomInItem = new JMenuItem("Zoom In", KeyEvent.VK_N);
	static JMenuItem playItem = new JMenuItem("Play", KeyEvent.VK_P);

}
