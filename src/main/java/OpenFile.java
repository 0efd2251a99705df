/*
 * Modal dialog that takes a sound file path, typed or picked with a file chooser, and loads that
 * file when Open is pressed. Loading hands the frame count, path and caller's GraphPanel to a
 * ChooseFileInterval dialog, then fills the caller's SoundInfoPanel with the stream's format, then
 * reads every byte of the file into sampleData. Both panels belong to the caller, so what is
 * written to them shows in the main window. getFileName returns the path last submitted with Open,
 * which the caller reads later to play the same file.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;


class OpenFile extends JDialog {


	/**
	 * Builds three stacked rows: the prompt, the path field with its chooser button, and
	 * Open/Cancel. Open is the default button, so Enter in the text field submits. The two panel
	 * references are kept only for the Open handler.
	 */
	public OpenFile(JFrame parent, GraphPanel graph, SoundInfoPanel soundInfo) {

	    super(parent, "Open File", true);
	    this.setResizable(false);
	    Container contentPane = getContentPane();
	    contentPane.setLayout(gridLayout);
	    gridLayout.setRows(3);
	    gridLayout.setColumns(1);
	    flowLayout1.setAlignment(FlowLayout.LEFT);
	    labelPanel.setLayout(flowLayout1);
	    labelPanel.add(new JLabel("Enter the file name that you would like to open:"));
	    contentPane.add(labelPanel);
	    textPanel.setLayout(flowLayout2);
	    textPanel.add(text);
	    JButton chooseFile = new JButton("Choose File");
	    chooseFile.setToolTipText("Choose the file you would like to open");
	    chooseFile.addActionListener(new ChooseFile());
	    textPanel.add(chooseFile);
	    contentPane.add(textPanel);
	    buttonPanel.setLayout(flowLayout3);
	    JButton open = new JButton("Open");
	    open.addActionListener(new Open());
	    buttonPanel.add(open);
	    JButton cancel = new JButton("Cancel");
	    cancel.addActionListener(new Cancel());
	    buttonPanel.add(cancel);
	    contentPane.add(buttonPanel);
	    this.getRootPane().setDefaultButton(open);

	    this.graph = graph;
	    this.soundInfo = soundInfo;

	}

	/**
	 * Returns the empty string until Open has been pressed. After that it holds the field's text
	 * even when that file did not exist or failed to load.
	 */
	public String getFileName() {

	    return fileName;

	}

	class ChooseFile implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		String file = "";
		JFileChooser fileChooser = new JFileChooser();

		if (fileChooser.showOpenDialog(OpenFile.this) == JFileChooser.APPROVE_OPTION) {

		    // The full path is rebuilt from the chooser's current directory and the bare file
		    // name, joined with a forward slash. It is only placed in the field; nothing is loaded
		    // until Open is pressed.
		    file = fileChooser.getCurrentDirectory().toString() + "/" + fileChooser.getSelectedFile().getName();
		    text.setText(file);

		}

	    }

	}

	class Open implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		int inB = 0;

		fileName = text.getText();
		File soundFile = new File(fileName);

		// A missing file shows an error and leaves the dialog open for another try. Once the file
		// exists, the dialog is disposed whether loading succeeds or fails.
		if(soundFile.exists()) {

		    try {

			AudioInputStream playSound = 
				AudioSystem.getAudioInputStream(soundFile);

			long frameNum = playSound.getFrameLength();
			int byteLength = AudioSystem.getAudioFileFormat(soundFile).getByteLength();

			// The interval dialog is shown before the info panel is filled, so the format fields
			// below are written only after setVisible returns.
			ChooseFileInterval selector =
			    new ChooseFileInterval(null, frameNum, fileName, graph);
			selector.setSize(550, 230);
			selector.setVisible(true);

			AudioFormat format = playSound.getFormat();
			double samplingRate = format.getSampleRate();
			double frameRate = format.getFrameRate();
			int channel = format.getChannels();
			int frameSize = format.getFrameSize();
			int sampleSize = format.getSampleSizeInBits();

			soundInfo.setSamplingRate(samplingRate + " fps");
			soundInfo.setSampleSize(sampleSize + "bits");
			soundInfo.setFrameRate(frameRate + " fps");
			soundInfo.setFrameSize(frameSize + "byte(s)");
			soundInfo.setFrameLength(frameNum + "");
			// Any channel count other than 1 is labelled stereo.
			if(channel == 1) soundInfo.setChannels("mono");
			else soundInfo.setChannels("stereo");
			soundInfo.setByteLength(byteLength + "bytes");

			// Holds 1024 whole frames. For example, 16-bit stereo has a frame size of 4, giving
			// 4096 bytes. AudioInputStream reads whole frames, so inB is a multiple of frameSize.
			byte[] buffer = new byte[1024 * frameSize];

			try {

			    // read returns -1 only at end of stream. Each pass copies just the inB bytes
			    // actually read, so bytes left in the buffer from a longer earlier read are never
			    // added.
			    while((inB = playSound.read(buffer)) != -1) {

				for(int i = 0; i < inB; i++) {

				    sampleData.add(buffer[i]);

				}

			    }

			} catch(Exception ex) {

    		    	    JOptionPane.showMessageDialog(null, 
				"Can`t read the file. ", "", JOptionPane.ERROR_MESSAGE);

			}
			playSound.close();

		    } catch(Exception ex) {

    		    	JOptionPane.showMessageDialog(null, 
				"The file is not a sound file, " +
				"or is a sound file of some unsupported type, ",
				"", JOptionPane.ERROR_MESSAGE);
			
		    }

		    dispose();

		} else {

    		    JOptionPane.showMessageDialog(null, 
			"The file doesn`t exist.", "", JOptionPane.ERROR_MESSAGE);

		}

	    }

	}

	class Cancel implements ActionListener {

	    public void actionPerformed(ActionEvent e) {

		dispose();

	    }

	}

	private JPanel labelPanel = new JPanel();
	private JPanel textPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private GridLayout gridLayout = new GridLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private FlowLayout flowLayout3 = new FlowLayout();
	private JTextField text = new JTextField("", 30);
	private GraphPanel graph;
	private SoundInfoPanel soundInfo;
	private String fileName = "";
	private Vector sampleData = new Vector();

}
