/*
 * A Swing panel that shows an audio format's properties and a cursor value in read-only text
 * fields, laid out as two stacked rows. The constructor builds the layout once, and each setter
 * replaces the text of one field with a string the caller has already formatted.
 */
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SoundInfoPanel extends JPanel {

  /**
   * Field initializers run before this body, so every component used here already exists.
   */
  public SoundInfoPanel() {
    // With 2 rows and 1 column, panel1 fills the top row and panel2 the bottom row, in the order
    // they are added.
    gridLayout.setRows(2);
    gridLayout.setColumns(1);
    this.setLayout(gridLayout);

    flowLayout1.setAlignment(FlowLayout.LEFT);
    panel1.setLayout(flowLayout1);
    panel1.add(new JLabel("Cursor Value:"));
    // This field is disabled rather than set non-editable like the others, so it shows greyed out
    // and cannot take focus, but setCursorValue can still change its text.
    cursorValue.setEnabled(false);
    Font f = new Font("dialog", Font.BOLD, 12);
    cursorValue.setFont(f);
    panel1.add(cursorValue);
    this.add(panel1);

    flowLayout2.setAlignment(FlowLayout.LEFT);
    panel2.setLayout(flowLayout2);
    // The fields in this row have no labels, so the tooltips are their only names, and the order
    // of the add calls sets their left-to-right order.
    samplingRate.setToolTipText("Sampling Rate");
    samplingRate.setEditable(false);
    samplingRate.setFont(f);
    panel2.add(samplingRate);
    sampleSize.setToolTipText("Sampling Size");
    sampleSize.setEditable(false);
    sampleSize.setFont(f);
    panel2.add(sampleSize);
    frameRate.setToolTipText("Frame Rate");
    frameRate.setEditable(false);
    frameRate.setFont(f);
    panel2.add(frameRate);
    frameSize.setToolTipText("Frame Size");
    frameSize.setEditable(false);
    frameSize.setFont(f);
    panel2.add(frameSize);
    frameLength.setToolTipText("Frame Length");
    frameLength.setEditable(false);
    frameLength.setFont(f);
    panel2.add(frameLength);
    channels.setToolTipText("Number of Audio Channels");
    channels.setEditable(false);
    channels.setFont(f);
    panel2.add(channels);

    byteLength.setToolTipText("Byte Length");
    byteLength.setEditable(false);
    byteLength.setFont(f);
    panel2.add(byteLength);

    this.add(panel2);

  }

  // Set the Cursor Value
  public void setCursorValue(String cv) {
    cursorValue.setText(cv);
  }

  // Set the Sampling Rate
  public void setSamplingRate(String sr) {
    samplingRate.setText(sr);
  }

  // Set the Sample Size
  public void setSampleSize(String ss) {
    sampleSize.setText(ss);
  }

  // Set the Frame Rate
  public void setFrameRate(String fr) {
    frameRate.setText(fr);
  }

  // Set the Frame Size
  public void setFrameSize(String fs) {
    frameSize.setText(fs);
  }

  // Set the Frame Length
  public void setFrameLength(String fl) {
    frameLength.setText(fl);
  }

  // Set the Channels
  public void setChannels(String c) {
    channels.setText(c);
  }

  public void setByteLength(String bl) {
    byteLength.setText(bl);

  }
  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  /**
   * The second argument is a column count that sets the field's preferred width, not a limit on
   * text length.
   */
  private JTextField cursorValue = new JTextField("", 8);
  private JTextField samplingRate = new JTextField("", 8);
  private JTextField sampleSize = new JTextField("", 5);
  private JTextField frameRate = new JTextField("", 8);
  private JTextField frameSize = new JTextField("", 5);
  private JTextField frameLength = new JTextField("", 6);
  private JTextField channels = new JTextField("", 5);
  private JTextField byteLength = new JTextField("", 8);

  private FlowLayout flowLayout1 = new FlowLayout();
  private FlowLayout flowLayout2 = new FlowLayout();
  private GridLayout gridLayout = new GridLayout();


}
