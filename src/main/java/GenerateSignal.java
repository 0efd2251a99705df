/**
 * Builds a sampled test signal of unit amplitude. Callers set the waveform, sampling rate,
 * frequency and sample count, then call generate, which fills an array by matching the waveform
 * name against four fixed strings; an unmatched name leaves every sample zero.
 */
public class GenerateSignal
{
  public void setWaveform(String waveform)
  {
    this.waveform = waveform;
  }

  public void setSamplingRate(double samplingRate)
  {
    this.samplingRate = samplingRate;
  }

  public void setFrequency(double frequency)
  {
    this.frequency = frequency;
  }

  public void setSamples(int numberOfSamples)
  {
    this.numberOfSamples = numberOfSamples;
  }

  public double[] generate()
  {
    double[] signal = new double[numberOfSamples];
    double pi = Math.PI;

    if (waveform.equals("Sine"))
    {
      double omega = 2 * pi * frequency / samplingRate;
      for (int i = 0; i < numberOfSamples; i++)
      {
        signal[i] = amplitude * Math.sin(i * omega);
      }
    }

    if (waveform.equals("Cosine"))
    {
      double omega = 2 * pi * frequency / samplingRate;
      for (int i = 0; i < numberOfSamples; i++)
      {
        signal[i] = amplitude * Math.cos(i * omega);
      }
    }

    if (waveform.equals("Square"))
    {
      // With frequency 1 and rate 4, omega is 0.5 and round(i*omega) gives 0, 1, 1, 2 for i from 0
      // to 3, so the samples are +1, -1, -1, +1, a period of four samples.
      double omega = 2.0 * frequency / samplingRate;
      for (int i = 0; i < numberOfSamples; i++)
      {
        if ((Math.round(i * omega) % 2) == 0)
        {
          signal[i] = amplitude;
        }
        else
        {
          signal[i] = -amplitude;
        }
      }
    }

    if (waveform.equals("Triangular"))
    {
      double omega = 2.0 * frequency / samplingRate;
      for (int i = 0; i < numberOfSamples; i++)
      {
        int temp = (int) Math.round(i * omega);
        // i*omega - temp lies in [-0.5, 0.5] and its sign flips with the parity of temp, so the
        // samples range from -amplitude to amplitude.
        signal[i] = 2 * amplitude * (1 - 2 * (temp % 2)) * (i * omega - temp);
      }
    }

    return signal;
  }

  private String waveform = "";

  private double amplitude = 1;

  private double samplingRate;

  private double frequency;

  private int numberOfSamples;

}
