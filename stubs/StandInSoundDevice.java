/*
 * Registers one Java Sound mixer that hands out Clips of any format. Each Clip records the frame
 * count and format it is opened with. On start it prints them as one line, and no sound reaches
 * any hardware.
 */
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for a sound card, for machines that have none. It is not part of the program: the
 * tests' classpath and the README's start command for such machines carry it, registered through
 * META-INF/services. Its one mixer hands out Clips of any format; a Clip reads the frames it is
 * opened with and "plays" them by printing one line that gives their count and format.
 */
public class StandInSoundDevice extends MixerProvider {

    private static final Mixer.Info INFO = new Mixer.Info("Stand-in sound device", "stubs",
            "Prints what it would play", "1.0") { };

    // One device a JVM, however many times Java Sound makes this provider.
    private static final Mixer MIXER = new StandInMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != INFO) throw new IllegalArgumentException("Not this provider's mixer: " + info);
        return MIXER;
    }

    /** What the mixer and its Clips answer alike: no controls, no listeners. */
    abstract static class StandInLine implements Line {
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("No controls");
        }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    static class StandInMixer extends StandInLine implements Mixer {
        private final Line.Info clipInfo = new Line.Info(Clip.class);
        private final List<StandInClip> clips = new CopyOnWriteArrayList<>();

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] { clipInfo }; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) { return info.getLineClass() == Clip.class; }
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) throw new IllegalArgumentException("Only Clips: " + info);
            StandInClip clip = new StandInClip();
            clips.add(clip);
            return clip;
        }
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }
        /** The Clips handed out that are still open. */
        public Line[] getSourceLines() { return clips.stream().filter(Line::isOpen).toArray(Line[]::new); }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * Open and close do nothing, and isOpen is always true. A Java Sound mixer, by contrast,
         * reports closed until it is opened.
         */
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
    }

    static class StandInClip extends StandInLine implements Clip {
        private AudioFormat format;
        private int frames;
        private boolean open;

        public void open(AudioInputStream stream) throws java.io.IOException {
            format = stream.getFormat();
            frames = stream.readAllBytes().length / format.getFrameSize();
            open = true;
        }
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
            this.format = format;
            frames = bufferSize / format.getFrameSize();
            open = true;
        }
        /** Plays the clip once, whatever the count. */
        public void loop(int count) { start(); }
        /**
         * Prints and returns at once. Unlike a real Clip, nothing plays: isRunning and isActive
         * stay false, the frame position stays 0, and setFramePosition and drain have no effect.
         */
        public void start() {
            System.out.println("stand-in sound device: playing " + frames + " frames of " + format);
        }
        public int getFrameLength() { return frames; }
        public long getMicrosecondLength() { return (long) (frames / format.getFrameRate() * 1000000); }
        public void setFramePosition(int frames) { }
        public void setMicrosecondPosition(long microseconds) { }
        public void setLoopPoints(int start, int end) { }
        public void drain() { }
        public void flush() { }
        public void stop() { }
        public boolean isRunning() { return false; }
        public boolean isActive() { return false; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return frames * format.getFrameSize(); }
        public int available() { return 0; }
        public int getFramePosition() { return 0; }
        public long getLongFramePosition() { return 0; }
        public long getMicrosecondPosition() { return 0; }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public Line.Info getLineInfo() { return new DataLine.Info(Clip.class, format); }
        public void open() { open = true; }
        public void close() { open = false; }
        public boolean isOpen() { return open; }
    }
}
