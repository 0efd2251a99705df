/*
 * Modal dialog that collects a waveform type, sample count, sampling rate and frequency. It
 * generates that periodic signal with GenerateSignal, takes its FFT magnitude and asks the
 * caller's GraphPanel to draw both. On success it enables the main window's zoom items through the
 * static SignalAnalyser.setViewItem and closes; on bad input it stays open. Each dialog instance
 * has its own generator and FFT objects.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class PeriodicalWaveform extends JDialog {

	/**
	 * The combo box entries are added in the same order as the form and number arrays, because
	 * DrawGraph maps the selected index straight into those arrays. Index 2 makes 128 samples the
	 * default.
	 */
	public PeriodicalWaveform(JFrame parent, GraphPanel graph) {

	    super(parent, "Periodical Waveform", true);
	    this.setResizable(false);
	    Container contentPane = getContentPane();
	    numberOfSamples.addItem("32");
	    numberOfSamples.addItem("64");
	    numberOfSamples.addItem("128");
	    numberOfSamples.addItem("256");
	    numberOfSamples.addItem("512");
	    numberOfSamples.addItem("1024");
	    numberOfSamples.addItem("2048");
	    numberOfSamples.addItem("4096");
	    numberOfSamples.setSelectedIndex(2);
	    waveform.addItem("Sine");
	    waveform.addItem("Cosine");
	    waveform.addItem("Square");
	    waveform.addItem("Triangular");
	    waveform.setSelectedIndex(0);
	    flowLayout1.setAlignment(FlowLayout.LEFT);
	    flowLayout2.setAlignment(FlowLayout.LEFT);
	    flowLayout3.setAlignment(FlowLayout.LEFT);
	    flowLayout4.setAlignment(FlowLayout.LEFT);
	    gridLayout.setRows(2);
	    gridLayout.setColumns(2);
	    dataPanel.setLayout(gridLayout);
	    waveformPanel.setLayout(flowLayout1);
	    waveformPanel.add(new JLabel("Waveform"));
	    waveformPanel.add(waveform);
	    dataPanel.add(waveformPanel);
	    numberOfSamplesPanel.setLayout(flowLayout2);
	    numberOfSamplesPanel.add(new JLabel("Number of Samples"));
	    numberOfSamplesPanel.add(numberOfSamples);
	    dataPanel.add(numberOfSamplesPanel);
	    samplingRatePanel.setLayout(flowLayout3);
	    samplingRatePanel.add(new JLabel("Sampling Rate(samples/second)"));
	    samplingRatePanel.add(samplingRate);
	    dataPanel.add(samplingRatePanel);
	    frequencyPanel.setLayout(flowLayout4);
	    frequencyPanel.add(new JLabel("Frequency(Hz)"));
	    frequencyPanel.add(frequency);
	    dataPanel.add(frequencyPanel);
	    buttonPanel.setLayout(flowLayout5);
	    drawGraph.addActionListener(new DrawGraph());
	    buttonPanel.add(drawGraph);
	    cancel.addActionListener(new Cancel());
	    buttonPanel.add(cancel);
	    contentPane.add("Center", dataPanel);
	    contentPane.add("South", buttonPanel);
	    this.getRootPane().setDefaultButton(drawGraph);

	    this.graph = graph;

	}

	class DrawGraph implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		try {

		    // Both numbers go through Math.abs, so a negative entry like -4000 is used as 4000.
		    // Text that does not parse throws NumberFormatException, which lands in the catch
		    // below.
		    Double d = Double.valueOf(samplingRate.getText());
		    sr = d.doubleValue();
		    sr = Math.abs(sr);
		    gs.setSamplingRate(sr);
		    d = Double.valueOf(frequency.getText());
		    f = d.doubleValue();
		    f = Math.abs(f);
		    gs.setFrequency(f);
		    w = form[waveform.getSelectedIndex()];
		    gs.setWaveform(w);
		    nSamples = number[numberOfSamples.getSelectedIndex()];
		    gs.setSamples(nSamples);
		    // The generated samples feed the FFT. The fft object itself is then passed to
		    // drawPeriodical together with the parameters that produced the data.
		    signalValue = gs.generate();
		    spectrumValue = fft.fftMag(signalValue);
		    graph.drawPeriodical(fft, w, nSamples, f, sr, spectrumValue, true);
		    SignalAnalyser.setViewItem();
		    // The dialog closes before the aliasing check, so the warning appears after the graph
		    // is already drawn. The defaults 4000 and 1000 give no warning; a frequency of 2500
		    // exceeds 4000 / 2 = 2000 and does.
		    dispose();
	    	    if(f > sr / 2.0)
		    	JOptionPane.showMessageDialog(null, 
		                "The frequency is greater than the half of sampling rate. " +
				"It results in aliasing", "", JOptionPane.ERROR_MESSAGE);

		} catch(Exception ex) {

    		    // Unlike the success path this does not dispose, so the user can correct the
    		    // fields and try again.
    		    JOptionPane.showMessageDialog(null, 
			"Please check the input data.", "", JOptionPane.ERROR_MESSAGE);

		}

	    }

	}

	class Cancel implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		dispose();

	    }

	}

	private String form[] = {"Sine", "Cosine", "Square", "Triangular"};
	private int number[] = {32, 64, 128, 256, 512, 1024, 2048, 4096};
	private JPanel waveformPanel = new JPanel();
	private JPanel samplingRatePanel = new JPanel();
	private JPanel numberOfSamplesPanel = new JPanel();
	private JPanel frequencyPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel dataPanel= new JPanel();
	private JComboBox numberOfSamples = new JComboBox();
	private JComboBox waveform = new JComboBox();
	private JTextField samplingRate = new JTextField("4000", 5);
	private JTextField frequency = new JTextField("1000", 5);
	private JButton drawGraph = new JButton("Draw Graph");
	private JButton cancel = new JButton("Cancel");
	private GridLayout gridLayout = new GridLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private FlowLayout flowLayout3 = new FlowLayout();
	private FlowLayout flowLayout4 = new FlowLayout();
	private FlowLayout flowLayout5 = new FlowLayout();
	/**
	 * Replaced by the caller's panel in the constructor, so drawing goes to the panel the main
	 * window shows.
	 */
	private GraphPanel graph = new GraphPanel();
	private GenerateSignal gs = new GenerateSignal();
	private FastFourierTransform fft = new FastFourierTransform();
	private String w;
	private double f;
	private double sr;
	private int nSamples;
	private double signalValue[];
	private double spectrumValue[];

}
