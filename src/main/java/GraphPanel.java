/*
 * Paints either a spectrogram of recorded samples or a periodic test signal above its spectrum,
 * choosing by periodicalWaveform. Callers hand data over through drawNPeriodical or
 * drawPeriodical, which store it in fields and call repaint. paintComponent later reads those
 * fields, so only the background is drawn until one of them, or draw, has supplied a non-null
 * FastFourierTransform. The spectrogram path cuts the sample Vector into time columns, runs fftMag
 * on each and shades one pixel row per frequency. The periodic path hands off to drawSignal, which
 * picks one of four curve painters, and then to drawSpectrum; setZoom and paintComponent share
 * width, height and size to publish a zoomed preferred size to the parent.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

public class GraphPanel extends JPanel {
    /**
     * The Dimension made here is reused on every paint as the preferred size, so paintComponent
     * mutates it instead of allocating one.
     */
    public GraphPanel() {
        size = new Dimension(0,0);
        setMinimumSize(new Dimension(200,100));
    }
    public FastFourierTransform getFFT() {
        return fastFourierTransform;
    }
    public double getSamplingRate(){
        return samplingRate;
    }
    public long getFrameLength(){
        return frameLength;
    }
    public double getFrameRate(){
        return frameRate;
    }
    public int getNumberOfSamples(){
        return numberOfSamples;
    }
    public boolean getWaveform(){
        return  periodicalWaveform;
    }
    public double getZoom(){
        return zoom;
    }
    /**
     * width and height stay 0 until a value other than the starting zoom of 1 arrives, so until
     * then paintComponent publishes a 0 by 0 preferred size. The panel must already have a parent,
     * since getParent() is dereferenced. Example: a 400 by 300 parent at zoom 2 gives 800 by 600.
     */
    public void setZoom(double value){
        if(zoom!=value){
            zoom=value;
            // The zoomed size comes from the viewport that shows the panel, so each level scales
            // the window's size and not the size of the level before.
            width = getParent().getWidth()*zoom;
            height = getParent().getHeight()*zoom;
            repaint();
        }
    }
    /**
     * Replaces only the transform; every other field keeps what the last drawNPeriodical or
     * drawPeriodical call left.
     */
    public void draw(FastFourierTransform fft) {
        fastFourierTransform=fft;
        repaint();
    }
    /**
     * Spectrogram input: data must hold Byte elements, since paintComponent casts each one, and
     * frLen divided by frRate is taken as the recording's length in seconds when laying out the
     * time columns.
     */
    public void drawNPeriodical(FastFourierTransform fft,Vector data,long frLen,double frRate,
                                double smRate,boolean isPeriodical){
        fastFourierTransform = fft;
        sampleData = data;
        frameLength = frLen;
        frameRate = frRate;
        samplingRate = smRate;
        periodicalWaveform = isPeriodical;
        repaint();
    }
    /**
     * Periodic-signal input: waveform1 must be Sine, Cosine, Square or Triangular for a curve to
     * be drawn, and spectrum1 needs at least one entry and at least sampleNumber/2 of them,
     * because drawSpectrum reads those indices.
     */
    public void drawPeriodical(FastFourierTransform fft,String waveform1,
                               int sampleNumber,double freq, double samplingRate1,double[] spectrum1,
                               boolean isPeriodical) {
        fastFourierTransform = fft;
        waveform = waveform1;
        numberOfSamples = sampleNumber;
        frequency = freq;
        samplingRate = samplingRate1;
        spectrum=spectrum1;
        periodicalWaveform = isPeriodical;
        repaint();
    }
    /**
     * Plots numberOfSamples/samplingRate seconds of the signal across the plot width minus 120 px,
     * one segment per pixel column, around the baseline at a quarter of the height. step is pixels
     * per period: 1000 samples at 1000 Hz is 1 s, a 5 Hz signal gives times 5, and a 620 px panel
     * gives step 100. The amplitude is 90% of height/4-20, e.g. 72 px for a height of 400.
     */
    private void sineGraph(Graphics g){
        int i;
        double period = 1/frequency;
        double times =numberOfSamples/samplingRate/period;
        double step = (rectangle.width-120)/times;
        for(i=rectangle.x+50; i<rectangle.x+rectangle.width-70; i++){
            int y1 = (int)(Math.sin((i-(rectangle.x+50))*2*Math.PI/step)*(rectangle.height/4-20)*0.9);
            int y2 = (int)(Math.sin(((i+1)-(rectangle.x+50))*2*Math.PI/step)*(rectangle.height/4-20)*0.9);
            g.drawLine(i,rectangle.y+rectangle.height/4-y1,i+1,rectangle.y+rectangle.height/4-y2);
        }
    }
    /**
     * Same layout and scaling as sineGraph, so the curve starts at its peak instead of on the
     * baseline.
     */
    private void cosineGraph(Graphics g){
        int i;
        double period = 1/frequency;
        double times = numberOfSamples/samplingRate/period;
        double step = (rectangle.width-120)/times;
        for(i=rectangle.x+50; i<rectangle.x+rectangle.width-70; i++){
            int y1 = (int)(Math.cos((i-(rectangle.x+50))*2*Math.PI/step)*(rectangle.height/4-20)*0.9);
            int y2 = (int)(Math.cos(((i+1)-(rectangle.x+50))*2*Math.PI/step)*(rectangle.height/4-20)*0.9);
            g.drawLine(i,rectangle.y+rectangle.height/4-y1,i+1,rectangle.y+rectangle.height/4-y2);
        }
    }
    /**
     * Square wave built from the offset j inside the current period, phased like the cosine: with
     * step 100, offsets 0 to 24 and 75 to 99 sit at the top and 25 to 74 at the bottom. Each pixel
     * needs two lookups because every segment joins pixel i to pixel i+1.
     */
    private void squareGraph(Graphics g){
        int i;
        double period = 1/frequency;
        double times = numberOfSamples/samplingRate/period;
        double step = (rectangle.width-120)/times;
        for(i=rectangle.x+50; i<rectangle.x+rectangle.width-70; i++){
            int y1=0, y2=0;
            double j=(i-rectangle.x-50)%step;
            if(j>=0&&j<step/4)
                y1 = (int)((rectangle.height/4-20)*0.9);
            if(j>=step/4&&j<3*step/4)
                y1 = (int)(-(rectangle.height/4-20)*0.9);
            if(j>=3*step/4)
                y1 = (int)((rectangle.height/4-20)*0.9);
            // Offset of the next pixel, i+1, for the segment's right end.
            j=(i-rectangle.x-49)%step;
            if(j>=0&&j<step/4)
                y2 = (int)((rectangle.height/4-20)*0.9);
            if(j>=step/4&&j<3*step/4)
                y2 = (int)(-(rectangle.height/4-20)*0.9);
            if(j>=3*step/4)
                y2 = (int)((rectangle.height/4-20)*0.9);
            g.drawLine(i,rectangle.y+rectangle.height/4-y1,i+1,rectangle.y+rectangle.height/4-y2);
        }
    }
    /**
     * Triangle wave phased like the sine: it climbs from 0 to the peak over the first quarter
     * period, falls to the negative peak over the middle half and climbs back to 0 over the last
     * quarter, with slope peak*4/step. With step 100 and peak 72, j=25 gives 72 and j=75 gives
     * -72.
     */
    private void triangularGraph(Graphics g){
        int i;
        double period = 1/frequency;
        double times =numberOfSamples/samplingRate/period;
        double step = (rectangle.width-120)/times;
        for(i=rectangle.x+50; i<rectangle.x+rectangle.width-70; i++){
            int y1=0, y2=0;
            double j=(i-rectangle.x-50)%step;
            if(j>=0&&j<step/4)
                y1 = (int)((rectangle.height/4-20)*0.9*4/step*(j));
            if(j>=step/4&&j<3*step/4)
                y1 = (int)((step/2-(j))*(rectangle.height/4-20)*0.9*4/step);
            if(j>=3*step/4)
                y1 = (int)(((j)-step)*(rectangle.height/4-20)*0.9*4/step);
            j=(i-rectangle.x-49)%step;
            if(j>=0&&j<step/4)
                y2 = (int)((rectangle.height/4-20)*0.9*4/step*(j));
            if(j>=step/4&&j<3*step/4)
                y2 = (int)((step/2-(j))*(rectangle.height/4-20)*0.9*4/step);
            if(j>=3*step/4)
                y2 = (int)(((j)-step)*(rectangle.height/4-20)*0.9*4/step);
            g.drawLine(i,rectangle.y+rectangle.height/4-y1,i+1,rectangle.y+rectangle.height/4-y2);
        }
    }

    /**
     * Each branch folds frequency to the alias a sampler at samplingRate would show: modulo the
     * rate, then mirrored about half the rate. With 1000 Hz sampling, 1300 Hz and 700 Hz both
     * become 300. The folded value is written back to the field, and folding it again leaves it
     * unchanged, so repaints agree. An unrecognised name draws only the end tick, and waveform
     * must not be null.
     */
    private void drawSignal(Graphics g) {
        g.drawLine(rectangle.x + rectangle.width - 70, rectangle.y + rectangle.height / 4, rectangle.x + rectangle.width - 70, rectangle.y + rectangle.height / 4 + 5);
        if (waveform.equals("Sine")) {
            frequency %= samplingRate;
            if (frequency > (samplingRate / 2.0)) {
                frequency = samplingRate - frequency;
                sineGraph(g);
            } else
                sineGraph(g);
        }
        if (waveform.equals("Cosine")) {
            frequency %= samplingRate;
            if (frequency > (samplingRate / 2.0)) {
                frequency = samplingRate - frequency;
                cosineGraph(g);
            } else
                cosineGraph(g);
        }
        if (waveform.equals("Square")) {
            frequency %= samplingRate;
            if (frequency > (samplingRate / 2.0)) {
                frequency = samplingRate - frequency;
                squareGraph(g);
            } else
                squareGraph(g);
        }
        if (waveform.equals("Triangular")) {
            frequency %= samplingRate;
            if (frequency > (samplingRate / 2.0)) {
                frequency = samplingRate - frequency;
                triangularGraph(g);
            } else
                triangularGraph(g);
        }
    }
    /**
     * maxnum ends as the larger of the first entry and the largest absolute value after it; every
     * bar is scaled against it.
     */
    private void drawSpectrum(Graphics g){
        int i;
        double maxnum=spectrum[0];
        for(i=1; i<spectrum.length; i++){
            if(Math.abs(spectrum[i])>maxnum)
                maxnum = Math.abs(spectrum[i]);
        }
        // Frequency labels: about one per 100 px of plot width, at least one. The raw spacing
        // samplingRate/(2*samples) is raised to the next multiple of 500 above its truncated
        // value, so exact multiples move up a full 500. Example: 8000 Hz sampling on a 620 px
        // panel gives samples 5, raw step 800, step 1000 and times 4, labelling 1000 to 4000 Hz.
        int length = rectangle.width-120;
        int samples;
        if(length<=0)
            length=0;
        samples=length/100;
        if(samples==0)
            samples=1;
        int step=(int)samplingRate/(2*samples);
        step=(step/500+1)*500;
        g.drawLine(rectangle.x + rectangle.width - 70, rectangle.y + rectangle.height - 50, rectangle.x + rectangle.width - 70, rectangle.y + rectangle.height - 45);
        int times=(int)samplingRate/(2*step);
        // When the rounded step exceeds half the sampling rate no label would fit, so the
        // unrounded spacing is used instead, at least 1 Hz. Example: 800 Hz sampling with samples
        // 5 rounds 80 up to 500, times is 0, and the labels fall back to 80 through 400 Hz.
        if(times==0){
            if(samples!=0){
                step=(int)samplingRate/(2*samples);
                if(step==0)
                    step=1;
                times=(int)samplingRate/(2*step);
                for(i=1; i<=times; i++){
                    int stepSize= (int)((rectangle.width - 120) * 2.0 / samplingRate * (step * i)) + (rectangle.x + 50);
                    g.drawLine(stepSize, rectangle.y + rectangle.height - 50, stepSize, rectangle.y + rectangle.height - 45);
                    g.setFont(new Font("dialog",Font.PLAIN,14));
                    g.drawString(""+step*i, stepSize -20, rectangle.y + rectangle.height - 30);
                }
            }
            else{
                g.setFont(new Font("dialog",Font.PLAIN,14));
                g.drawString(""+(samplingRate/2), rectangle.x + rectangle.width - 90, rectangle.y + rectangle.height - 30);

            }
        }
        for(i=1; i<=times; i++){
            // Half the sampling rate maps to the right end of the plot, x+width-70, where the end
            // tick sits; 4000 Hz in the 8000 Hz example lands exactly there.
            int stepSize= (int)((rectangle.width - 120) * 2.0 / samplingRate * (step * i)) + (rectangle.x + 50);
            g.drawLine(stepSize, rectangle.y + rectangle.height - 50, stepSize, rectangle.y + rectangle.height - 45);
            g.setFont(new Font("dialog",Font.PLAIN,14));
            g.drawString(""+step*i, stepSize -20, rectangle.y + rectangle.height - 30);
        }
        // Bins 0 to numberOfSamples/2-1 span the plot width, so bin i lands
        // 2*i*(width-120)/numberOfSamples px in; with 1000 samples and 500 px, bin 250 is at 250
        // px. A bin equal to maxnum reaches 90% of height/2-110 above the bottom baseline.
        for (i = 0; i<numberOfSamples/2; i++) {
            int xDraw,yDraw;
            xDraw = (int)((rectangle.x + 50) +(2.0 * i*(rectangle.width-120)/ numberOfSamples));
            yDraw = (int)(spectrum[i] / maxnum * (rectangle.height/2 - 110) * 0.9);
            g.drawLine(xDraw, rectangle.y + rectangle.height - 50, xDraw, rectangle.y + rectangle.height - 50 - yDraw);
        }
    }
    public void paintComponent(Graphics g) {
        // The size is read on every paint, at the panel's own origin, since the viewport moves the
        // panel when it scrolls. Below zoom 1 the drawing shrinks to the zoomed size.
        rectangle=new Rectangle(getSize());
        if(zoom<1){
            rectangle.width=(int)width;
            rectangle.height=(int)height;
        }
        // The preferred size is pushed from the zoomed width and height on every paint, and
        // revalidate lets the parent lay the panel out again with it.
        size.width = (int)width;
        size.height = (int)height;
        setPreferredSize(size);
        revalidate();
        super.paintComponent(g);
        if(fastFourierTransform!=null) {
            // Spectrogram layout: the frequency axis runs up the right edge with 0 at its foot,
            // and the time axis runs along the bottom with its arrowhead at the left, so time
            // grows leftwards from the right axis.
            if(!periodicalWaveform) {
                int i,j;
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+50, rectangle.x+rectangle.width-50, rectangle.y+rectangle.height-50);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+50, rectangle.x+rectangle.width-53, rectangle.y+50+5);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+50, rectangle.x+rectangle.width-47, rectangle.y+50+5);
                g.drawLine(rectangle.x+50,rectangle.y+rectangle.height-50,rectangle.x+rectangle.width-50,rectangle.y+rectangle.height-50);
                g.drawLine(rectangle.x+50,rectangle.y+rectangle.height-50,rectangle.x+50+5,rectangle.y+rectangle.height-50-3);
                g.drawLine(rectangle.x+50,rectangle.y+rectangle.height-50,rectangle.x+50+5,rectangle.y+rectangle.height-50+3);
                g.drawString("Time(s)",rectangle.x+5,rectangle.y+rectangle.height-30);
                g.drawString("Frequency(Hz)",rectangle.x+rectangle.width-90,rectangle.y+30);
                g.drawString("0",rectangle.x+rectangle.width-45,rectangle.y+rectangle.height-50);
                // columnWidth is in pixels, starting at 30. It grows until one column spans at
                // least 0.1 s or fills the plot. Example: 1 s of data on a 600 px plot gives 20
                // columns of 0.05 s, and the loop stops at 55 px with 10 columns of 0.1 s.
                int columnWidth=30;
                int numberOfColumns = (rectangle.width - 120) / columnWidth;
                double time=(frameLength/frameRate)/numberOfColumns;
                while(time<0.1&&columnWidth<rectangle.width - 120) {
                    columnWidth++;
                    numberOfColumns = (rectangle.width - 120) / columnWidth;
                    time=(frameLength/frameRate)/numberOfColumns;
                }
                // Tick i sits i column widths left of the frequency axis. Labels keep one decimal;
                // a label that truncates to 0 instead keeps digits up to the first non-zero one,
                // e.g. 0.0534 shows as 0.05 and 1.5E-5 keeps its exponent. If i*time has no
                // non-zero digit after the point, as a zero frame length giving 0.0 does, time is
                // set to 0, which later shows the warning and skips the columns.
                for(i=1; i<=numberOfColumns; i++) {
                    g.drawLine(rectangle.x+rectangle.width-50-i*columnWidth, rectangle.y+rectangle.height-50, rectangle.x+rectangle.width-50-i*columnWidth, rectangle.y+rectangle.height-45);
                    double time2=(int) (i*time*10)/10.0;
                    if(time2==0) {
                        String numstr=Double.toString(i*time);
                        int length=numstr.length();
                        // skip the leading zeros after the decimal point
                        for(j=2; j<length&&(numstr.substring(j,j+1)).compareTo("0")==0; j++){

                        }
                        if(j==length)
                            time=0;
                        else{
                            if((numstr.substring(length-3,length-2)).compareTo("E")==0)
                                time2=Double.valueOf(numstr.substring(0,j+1)+numstr.substring(length-3,length)).doubleValue();
                            else
                                time2=Double.valueOf(numstr.substring(0,j+1)).doubleValue();
                        }
                    }
                    g.drawString(""+time2,rectangle.x+rectangle.width-50-i*columnWidth-2,rectangle.y + rectangle.height - 30);
                }
                // Frequency labels on the right axis use drawSpectrum's rounding, but with one
                // label per 40 px of plot height. Example: 44100 Hz sampling on a 520 px panel
                // gives samples 10, raw step 2205, step 2500 and 8 labels up to 20000 Hz, the top
                // one about 362 px above the baseline.
                int length = rectangle.height - 120;
                int samples;
                if(length<=0)
                    length=0;
                samples=length/40;
                if(samples==0)
                    samples=1;
                int step=(int)samplingRate/(2*samples);
                step=(step/500+1)*500;
                int times=(int)samplingRate/(2*step);
                if(times==0){
                    step=(int)samplingRate/(2*samples);
                    if(step==0)
                        step=1;
                    int times2=(int)samplingRate/(2*step);
                    int stepSize2;
                    for(j=1; j<=times2; j++){
                        stepSize2=(int)((rectangle.height - 120) * 2.0 / samplingRate * (step*j));
                        stepSize2=rectangle.y+rectangle.height-50-stepSize2;
                        g.drawLine(rectangle.x+rectangle.width-50,stepSize2, rectangle.x+rectangle.width-45,stepSize2);
                        g.setFont(new Font("dialog",Font.PLAIN,14));
                        g.drawString(""+step*j,rectangle.x+rectangle.width-45,stepSize2);
                    }
                    // Zeroing times stops the loop below from drawing the fallback labels a second
                    // time.
                    times=0;
                }
                for(j=1; j<=times; j++){
                    int stepSize2;
                    stepSize2=(int)((rectangle.height - 120) * 2.0 / samplingRate * (step*j));
                    stepSize2=rectangle.y+rectangle.height-50-stepSize2;
                    g.drawLine(rectangle.x+rectangle.width-50,stepSize2, rectangle.x+rectangle.width-45,stepSize2);
                    g.setFont(new Font("dialog",Font.PLAIN,14));
                    g.drawString(""+step*j,rectangle.x+rectangle.width-45,stepSize2);
                }
                // time is 0 here only after the labelling step found no non-zero digit, so no
                // columns are drawn and the message replaces them.
                if(time==0){
                    numberOfColumns=0;
                    g.setFont(new Font("dialog",Font.BOLD,14));
                    g.drawString("Please choose a greater file interval",rectangle.x+rectangle.width/2-120,rectangle.y+rectangle.height/2);
                    g.drawString("ou the file is too small to read",rectangle.x+rectangle.width/2-105,rectangle.y+rectangle.height/2+20);
                }
                for(i=1; i<=numberOfColumns; i++) {
                    // Column i covers sampleCount samples from firstSample. Only the largest
                    // power-of-two count that fits is read, e.g. 4410 samples per column gives
                    // 4096; the rest are dropped.
                    int firstSample = (int)((i-1)*time*frameRate);
                    int sampleCount=(int)(i*time*frameRate)-firstSample;
                    int fftLength=(int)Math.pow(2,(int)(Math.log(sampleCount)/Math.log(2)));
                    double[] columnSamples = new double[fftLength];
                    for(j=0; j<fftLength; j++){
                        columnSamples[j] = (((Byte)sampleData.elementAt(j+firstSample)).doubleValue());
                    }
                    // The result is read as this column's frequency bins, mapped onto the
                    // height-120 pixel rows.
                    double[] magnitudes = fastFourierTransform.fftMag(columnSamples);
                    double ratio;
                    // ratio is bins per pixel row, truncated to five decimals, so row j reads bin
                    // j*ratio; max is taken over exactly those sampled bins, not the whole array.
                    ratio = (int)(((double)magnitudes.length/(rectangle.height - 120))*100000)/100000.0;
                    double  max=0;
                    for(j=0; j<rectangle.height - 120; j++){
                        int k = (int)(j*ratio);
                        if(magnitudes[k]>max)
                            max=magnitudes[k];
                    }
                    Color color0=new Color(0f,0f,0f);
                    // A bin equal to max gives k 0 and a zero bin gives k 14, and black is
                    // brightened k times, so the strongest bins draw darkest. Each row is a
                    // one-pixel line across column i, which spans i-1 to i column widths left of
                    // the frequency axis, so the earliest samples sit beside the axis.
                    for(j=0; j<=rectangle.height - 120; j++) {

                        // The top row can reach magnitudes.length when the ratio is exact, so it
                        // reads the last bin.
                        int k = 14-(int)(magnitudes[Math.min((int)(j*ratio), magnitudes.length-1)]/max*14);

                        Color color=color0;
                        for(int n=0; n<k; n++)
                            color=color.brighter();
                        g.setColor(color);
                        g.drawLine(rectangle.x+rectangle.width-50-(i-1)*columnWidth, rectangle.y+rectangle.height-50-j, rectangle.x+rectangle.width-50-i*columnWidth, rectangle.y+rectangle.height-50-j);
                    }
                }
            }
            else{
                // Periodic layout: the signal fills the top half with its baseline at a quarter of
                // the height, and the spectrum fills the bottom with its baseline 50 px above the
                // edge. Both vertical axes share x+50 and leave a gap around the middle for the
                // Signal label.
                g.drawLine(rectangle.x+50, rectangle.y+rectangle.height/2-20, rectangle.x+50, rectangle.y+20);
                g.drawLine(rectangle.x+50, rectangle.y+rectangle.height/2+60, rectangle.x+50, rectangle.y+rectangle.height-50);
                g.drawLine(rectangle.x+50,rectangle.y+rectangle.height-50,rectangle.x+rectangle.width-50,rectangle.y+rectangle.height-50);//x
                g.drawLine(rectangle.x+50,rectangle.y+rectangle.height/4,rectangle.x+rectangle.width-50,rectangle.y+rectangle.height/4);
                g.drawLine(rectangle.x+50, rectangle.y+20, rectangle.x+50-3, rectangle.y+20+5);
                g.drawLine(rectangle.x+50, rectangle.y+20, rectangle.x+50+3, rectangle.y+20+5);
                g.drawLine(rectangle.x+50, rectangle.y+rectangle.height/2+60, rectangle.x+50-3, rectangle.y+rectangle.height/2+60+5);
                g.drawLine(rectangle.x+50, rectangle.y+rectangle.height/2+60, rectangle.x+50+3, rectangle.y+rectangle.height/2+60+5);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+rectangle.height/4, rectangle.x+rectangle.width-50-5, rectangle.y+rectangle.height/4-3);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+rectangle.height/4, rectangle.x+rectangle.width-50-5, rectangle.y+rectangle.height/4+3);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+rectangle.height-50, rectangle.x+rectangle.width-50-5, rectangle.y+rectangle.height-50-3);
                g.drawLine(rectangle.x+rectangle.width-50, rectangle.y+rectangle.height-50, rectangle.x+rectangle.width-50-5, rectangle.y+rectangle.height-50+3);
                // Diagonal from the bottom-left corner to the spectrum's origin.
                g.drawLine(rectangle.x, rectangle.y+rectangle.height,rectangle.x+50,rectangle.y+rectangle.height-50);
                g.drawString("Frequency(Hz)",rectangle.x+rectangle.width-140,rectangle.y+rectangle.height-5);
                g.drawString("Time(ms)",rectangle.x+rectangle.width-95,rectangle.y+rectangle.height/4+20);
                g.drawString("Signal",rectangle.x+rectangle.width/2-15,rectangle.y+rectangle.height/2+10);
                g.drawString("Spectrum",rectangle.x+rectangle.width/2-30,rectangle.y+rectangle.height-5);
                drawSignal(g);
                drawSpectrum(g);
            }
        }
    }
    private FastFourierTransform fastFourierTransform = null;
    /**
     * Byte samples for the spectrogram, indexed by frame; each column reads a power-of-two run
     * from it.
     */
    private Vector sampleData=new Vector();
    private Dimension size;
    /**
     * frameLength/frameRate is the recording's duration in seconds, which sets the time columns.
     */
    private long frameLength=0;
    private double frameRate=0;
    private double samplingRate=0; // samples per second
    private double zoom=1;
    /**
     * Zoomed size computed by setZoom from the parent; paintComponent publishes it as the
     * preferred size and, below zoom 1, also draws into it.
     */
    private double width = 0;
    private double height = 0;
    /**
     * Magnitudes drawn as bars; index 0 and indices below numberOfSamples/2 are read.
     */
    private double spectrum[];
    private String waveform;
    private int numberOfSamples=0;
    /**
     * drawSignal overwrites this with its folded alias.
     */
    private double frequency;   // frequency of the signal
    private boolean periodicalWaveform=false; // this instance is Periodical or Non-PeriodicalWaveform
    /**
     * Drawing area, rebuilt at the panel's origin on each paint; every painter method measures
     * from it, so they run only after paintComponent sets it.
     */
    private Rectangle rectangle=new Rectangle();
}
