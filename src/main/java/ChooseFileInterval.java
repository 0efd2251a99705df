/*
 * Shows a modal dialog that lets the user load a sound file either whole or over a chosen
 * interval, then hands the loaded data to a GraphPanel for a Fourier-based plot. The constructor
 * lays out five rows and stores the file name, frame length and target graph. The Whole and Part
 * listeners toggle the two check boxes as a pair and lock or unlock the interval fields. Read
 * reopens the file, copies every byte into the shared sampleDataVector, and plots either all of it
 * or a sub-range, closing the dialog only on success.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChooseFileInterval extends JDialog
{
  public ChooseFileInterval(JFrame frame, long length, String fileName,
      GraphPanel graph)
  {
    // Modal, so the owner frame stays blocked until dispose is called by Read on success or by
    // Cancel.
    super(frame, "Choose File Interval", true);

    this.setResizable(false);

    Container contentPane = this.getContentPane();

    contentPane.setLayout(gridLayout1);
    // Five rows, one per panel added below, in top-to-bottom order.
    gridLayout1.setRows(5);
    gridLayout1.setColumns(1);

    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout3.setAlignment(FlowLayout.LEFT);

    labelPanel1.setLayout(flowLayout1);
    labelPanel1.add(new JLabel("Do you want to read"));
    contentPane.add(labelPanel1);

    checkPanel.setLayout(gridLayout2);
    gridLayout2.setRows(1);
    gridLayout2.setColumns(2);
    whole.addActionListener(new Whole());
    checkPanel.add(whole);
    part.addActionListener(new Part());
    checkPanel.add(part);
    contentPane.add(checkPanel);

    labelPanel2.setLayout(flowLayout2);
    labelPanel2.add(new JLabel("The file interval you would like to read:"));
    contentPane.add(labelPanel2);

    intervalPanel.setLayout(flowLayout3);

    intervalPanel.add(new JLabel("From"));
    // The fields start read-only because the whole-file box starts selected; the Part listener
    // unlocks them.
    from.setEditable(false);
    intervalPanel.add(from);
    intervalPanel.add(new JLabel("To"));
    to.setEditable(false);
    intervalPanel.add(to);
    // length is the value later checked against the interval end, so this label shows the user the
    // upper limit.
    intervalPanel.add(new JLabel("(The frame length is " + length + ")"));

    contentPane.add(intervalPanel);

    buttonPanel.setLayout(flowLayout4);
    JButton read = new JButton("Read");
    read.addActionListener(new Read());
    buttonPanel.add(read);
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new Cancel());
    buttonPanel.add(cancel);
    contentPane.add(buttonPanel);

    // Pressing Enter in the dialog triggers Read.
    this.getRootPane().setDefaultButton(read);

    // Nothing in the constructor reads these; Read uses them only when clicked.
    this.fileName = fileName;
    this.numOfSamples = length;
    this.graph = graph;
  }

  /**
   * Forces the pair into the whole-file state, re-selecting whole even if the click just cleared
   * it, so one box stays checked after either listener runs.
   */
  class Whole implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      part.setSelected(false);
      whole.setSelected(true);
      from.setEditable(false);
      to.setEditable(false);
    }
  }

  class Part implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      from.setEditable(true);
      to.setEditable(true);
      part.setSelected(true);
      whole.setSelected(false);
    }
  }

  class Cancel implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      dispose();
    }
  }

  /**
   * Reads the file afresh on each click; the fields at the end of this class hold the values from
   * the latest click.
   */
  class Read implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      File soundFile = new File(fileName);
      int byteRead;
      // Each Read reads the file afresh.
      sampleDataVector.clear();

      AudioFormat format;
      AudioFileFormat audioFileFormat;

      try
      {
        // Any failure opening the stream or parsing its format falls to the outer catch, which
        // reports an unsupported file.
        audioInputStream = AudioSystem.getAudioInputStream(soundFile);
        frameLength = audioInputStream.getFrameLength();
        audioFileFormat = AudioSystem.getAudioFileFormat(soundFile);
        int fileSize = audioFileFormat.getByteLength();
        format = audioInputStream.getFormat();
        sampleRate = format.getSampleRate();
        frameRate = format.getFrameRate();
        int bytesPerFrame = format.getFrameSize();
        // The buffer holds 1024 frames per read call.
        int numOfBytes = 1024 * bytesPerFrame;
        byte[] sampleData = new byte[numOfBytes];
        try
        {
          // read returns how many bytes it filled, which can be fewer than the buffer on the last
          // pass, so only byteRead bytes are copied; -1 marks the end of the stream.
          while ((byteRead = audioInputStream.read(sampleData)) != -1)
          {
            for (int i = 0; i < byteRead; i++)
            {
              // Each raw byte is boxed as a Byte, so the vector's indices count bytes, not frames.
              sampleDataVector.add(sampleData[i]);
            }
          }
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(null, "Can`t read the file.", "",
              JOptionPane.ERROR_MESSAGE);
          // Returning stops plotting from a partly filled vector; the finally block still closes
          // the stream before the method exits.
          return;
        }
        finally
        {
          audioInputStream.close();
        }
      }
      catch (Exception error)
      {
        JOptionPane
            .showMessageDialog(
                null,
                "The file is not a sound file, or is a sound file of some unsupported type, ",
                "", JOptionPane.ERROR_MESSAGE);
        return;
      }

      if (whole.isSelected())
      {
        FastFourierTransform transform = new FastFourierTransform();
        // The whole-file case passes every byte together with the stream's frame length.
        graph.drawNPeriodical(transform, sampleDataVector, frameLength,
            frameRate, sampleRate, false);
        SignalAnalyser.setViewItem();
        SignalAnalyser.setPlayItem();
        dispose();
      }
      else
      {
        try
        {
          // Math.abs turns an entry such as -5 into 5; non-numeric text throws
          // NumberFormatException, caught below with the check-the-input message.
          begin = Math.abs(Integer.valueOf(from.getText()).intValue());
          end = Math.abs(Integer.valueOf(to.getText()).intValue());

          if ((begin >= 0) && (end <= numOfSamples) && (end - begin > 0))
          {
            // Example: From 10, To 11 passes the test above (difference 1) but is rejected here;
            // From 10, To 12 proceeds.
            if (end - begin >= 2)
            {
              Vector vector = new Vector();
              // The loop includes end, so From 10, To 20 copies indices 10 through 20, eleven
              // elements, while end - begin, 10, is passed as the length.
              for (int i = begin; i <= end; i++)
              {
                vector.add(sampleDataVector.elementAt(i));
              }
              FastFourierTransform transform = new FastFourierTransform();
              graph.drawNPeriodical(transform, vector, end - begin, frameRate,
                  sampleRate, false);
              SignalAnalyser.setViewItem();
              SignalAnalyser.setPlayItem();
              dispose();
            }
            else
            {
              JOptionPane.showMessageDialog(null,
                  "The file interval must have, at least, two samples.", "",
                  JOptionPane.ERROR_MESSAGE);
            }
          }
          else
          {
            JOptionPane.showMessageDialog(null,
                "Can`t read the file due to the incorrect interval.", "",
                JOptionPane.ERROR_MESSAGE);
          }
        }
        catch (Exception error)
        {
          JOptionPane.showMessageDialog(null, "Please check the input data.",
              "", JOptionPane.ERROR_MESSAGE);
        }
      }
    }

    /**
     * Interval bounds parsed on the latest click.
     */
    int begin = 0;

    int end = 0;

    double frameRate = 0;

    double sampleRate = 0;

    long frameLength = 0;

    AudioInputStream audioInputStream;
  }

  private JPanel labelPanel1 = new JPanel();

  private JPanel labelPanel2 = new JPanel();

  private JPanel intervalPanel = new JPanel();

  private JPanel checkPanel = new JPanel();

  private JPanel buttonPanel = new JPanel();

  private JCheckBox whole = new JCheckBox("the whole file", true);

  private JCheckBox part = new JCheckBox("a part of file", false);

  private JTextField from = new JTextField("0", 5);

  private JTextField to = new JTextField("0", 5);

  private FlowLayout flowLayout1 = new FlowLayout();

  private FlowLayout flowLayout2 = new FlowLayout();

  private FlowLayout flowLayout3 = new FlowLayout();

  private FlowLayout flowLayout4 = new FlowLayout();

  private GridLayout gridLayout1 = new GridLayout();

  private GridLayout gridLayout2 = new GridLayout();

  private GraphPanel graph = new GraphPanel();

  private Vector sampleDataVector = new Vector();

  private String fileName = "";

  private long numOfSamples = 0;
}
